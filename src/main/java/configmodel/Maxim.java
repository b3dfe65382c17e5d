/*
 * One maxim, with its text in four languages kept as plain public serializable fields.
 */
package configmodel;

import java.io.Serializable;

// 格言（maxims.json）
public class Maxim implements Serializable {

    private static final long serialVersionUID = 5833570011L;

    public String cn;
    public String tc;
    public String en;
    public String ja;
}

/*
 * Serializable model of the main config; the class as shown declares no fields.
 */
package configmodel;

import java.io.Serializable;

// 主配置（main.json）
public class MainConfig implements Serializable {

    private static final long serialVersionUID = 5833570010L;
}

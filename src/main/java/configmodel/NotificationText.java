/*
 * One reminder text in four languages, plus start, end and dayMode strings, all kept as public
 * serializable fields.
 */
package configmodel;

import java.io.Serializable;

// 提醒文案（notification_texts.json），可含一个 %@ 代表昵称
public class NotificationText implements Serializable {

    private static final long serialVersionUID = 5833570012L;

    public String cn;
    public String tc;
    public String en;
    public String ja;
    public String start;
    public String end;
    public String dayMode;
}

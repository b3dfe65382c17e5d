/*
 * Decides once, during class initialization, whether java.sql types can be loaded. If they can, it
 * publishes adapter factories for java.sql.Date, Time and Timestamp, plus two converters from
 * java.util.Date. When the classes are absent, every published field is null, so callers must
 * check sqlTypesSupported or null before use.
 */
package app.json.sql;

import com.google.gson.u_2;

import java.sql.Date;
import java.sql.Timestamp;

public final class SqlTypes {

    // 检测当前环境是否支持 java.sql 类型（通过能否加载 java.sql.Date 判断）。
    // 如果不支持，则下面的工厂都为 null。
    //
    // ✅ English:
    // Whether java.sql types are available (checked by loading java.sql.Date);
    // if not, all factories below stay null.
    public static final boolean sqlTypesSupported;

    // 若支持 java.sql，则为 java.sql.Date、java.sql.Time、java.sql.Timestamp 的适配器工厂
    // If supported, the adapter factories for java.sql.Date, java.sql.Time and java.sql.Timestamp
    public static u_2 sqlDateAdapterFactory;
    public static u_2 sqlTimeAdapterFactory;
    public static u_2 sqlTimestampAdapterFactory;


    // 把 java.util.Date 转成 java.sql.Date / java.sql.Timestamp 的日期类型。
    //
    // ✅ English:
    // Date types converting java.util.Date to java.sql.Date / java.sql.Timestamp.
    public static i7.d_2.a_2 dateFactory;
    public static i7.d_2.a_2 timestampFactory;

    static {
        // A local flag is needed because the final field may be assigned only once, after the try
        // has either succeeded or been caught.
        boolean sqlTypesSupported1 = false;
        try {
            Class.forName("java.sql.Date");
            sqlTypesSupported1 = true;
        } catch (ClassNotFoundException ignored) {
        }
        sqlTypesSupported = sqlTypesSupported1;
        if (sqlTypesSupported) {
            // Each converter copies only the millisecond value of its input into the java.sql
            // subclass named in its constructor.
            dateFactory = new i7.d_2.a_2(Date.class) {
                @Override
                public final java.util.Date a(java.util.Date value) {
                    return new Date(value.getTime());
                }
            };
            timestampFactory = new i7.d_2.a_2(Timestamp.class) {
                @Override
                public final java.util.Date a(java.util.Date value) {
                    return new Timestamp(value.getTime());
                }
            };
            // These factories are referenced only in this branch, so the adapter classes are not
            // initialized when the check fails.
            sqlDateAdapterFactory = SqlDateAdapter.FACTORY;
            sqlTimeAdapterFactory = SqlTimeAdapter.FACTORY;
            sqlTimestampAdapterFactory = SqlTimestampAdapter.FACTORY;
        } else {
            dateFactory = null;
            timestampFactory = null;
            sqlDateAdapterFactory = null;
            sqlTimeAdapterFactory = null;
            sqlTimestampAdapterFactory = null;
        }
    }
}

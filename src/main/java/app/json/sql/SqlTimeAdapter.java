/*
 * Gson type adapter reading java.sql.Time from strings in the 12-hour pattern "hh:mm:ss a". It
 * follows the same structure as the SQL date adapter: an exact-type factory and one
 * SimpleDateFormat per adapter, used under the adapter's lock. Null tokens are consumed and
 * returned as null.
 */
package app.json.sql;

import com.google.gson.JsonSyntaxException;
import com.google.gson.h_2;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import com.google.gson.t_2;
import com.google.gson.u_2;

import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * JSON 适配器：把字符串读取为 {@link java.sql.Time}。
 * <p>
 * 设计要点：
 * 1) 使用固定格式 "hh:mm:ss a"（12 小时制带上午/下午）；
 * 2) 反序列化时：
 * - 如果读到 JSON null，直接返回 null；
 * - 否则按上述格式解析，生成 java.sql.Time；
 * - 若解析失败，抛出带 JSON 路径信息的 JsonSyntaxException。
 * 3) 线程安全：SimpleDateFormat 非线程安全，解析时对本实例加锁。
 * <p>
 * English:
 * Gson adapter reading {@link Time} from strings in "hh:mm:ss a" format.
 * Deserialization: null -> null; otherwise parse to java.sql.Time; on failure throw JsonSyntaxException with path.
 * Thread-safety: SimpleDateFormat is not thread-safe, so parsing is synchronized.
 */
public final class SqlTimeAdapter extends t_2<Time> {
    /**
     * hh accepts hours 01 to 12 and a is the AM/PM marker, so "01:30:00 PM" parses to 13:30; the
     * marker text follows the default locale.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");

    /**
     * 工厂：当请求的类型为 {@link Time} 时返回本适配器实例，否则返回 null。
     * <p>
     * Factory: returns this adapter when the requested type is Time, otherwise null.
     */
    public static final u_2 FACTORY = new u_2() {
        @Override
        public final <T> t_2<T> a(h_2 gson, m7.a_2<T> type) {
            return type.a == Time.class ? (t_2<T>) new SqlTimeAdapter() : null;
        }
    };

    @Override
    public final Time a(n7.a_2 in) throws MalformedJsonException {
        if (in.b0() == JsonToken.NULL) {
            in.X();
            return null;
        }
        String s = in.Z();
        try {
            synchronized (this) {
                Date parsed = timeFormat.parse(s);
                // The result keeps only the parsed milliseconds; date fields absent from the
                // pattern take the formatter's defaults.
                return new Time(parsed.getTime());
            }
        } catch (ParseException e) {
            // On failure, the message keeps the raw text and in.F(), and the ParseException is
            // kept as the cause.
            throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Time; at path " + in.F(), e);
        }
    }
}

/*
 * Gson type adapter that reads java.sql.Date values from strings in the pattern "MMM d, yyyy". A
 * static factory hands out a fresh adapter only for that exact type. Each adapter owns one
 * SimpleDateFormat, used while synchronized on the adapter. read turns JSON null into null and
 * unparsable text into JsonSyntaxException.
 */
package app.json.sql;

import com.google.gson.JsonSyntaxException;
import com.google.gson.h_2;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import com.google.gson.t_2;
import com.google.gson.u_2;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * JSON 适配器：把字符串读取为 SQL 的 {@link Date}（java.sql.Date）。
 * <p>
 * 设计要点：
 * 1) 字符串格式：MMM d, yyyy。
 * 2) SimpleDateFormat 非线程安全，解析时对本实例加锁。
 * 3) 读取时如遇非法日期字符串，会抛 JsonSyntaxException，并附带 JSON 路径信息。
 * <p>
 * 英文说明：
 * Gson adapter reading {@link java.sql.Date} from its string representation.
 * - Format: "MMM d, yyyy".
 * - SimpleDateFormat is not thread-safe; parsing is synchronized.
 * - On parse failure, throws JsonSyntaxException with JSON path info.
 */
public final class SqlDateAdapter extends t_2<Date> {
    /**
     * 工厂：当请求的类型为 {@link java.sql.Date} 时返回本适配器实例，否则返回 null。
     * <p>
     * Factory: provides the adapter when java.sql.Date is requested, otherwise null.
     */
    public static final u_2 FACTORY
            = new u_2() {
        @Override
        public final <T> t_2<T> a(h_2 gson, m7.a_2<T> type) {
            // The raw type is compared by identity, so subclasses of java.sql.Date are not matched
            // here and fall through to other factories.
            return type.a == Date.class ? (t_2<T>) new SqlDateAdapter() : null;
        }
    };

    /**
     * The formatter is built with the default locale, so month abbreviations must match that
     * locale, and parsed values use the default time zone.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy");

    /**
     * 反序列化：从 JSON 字符串解析为 {@link Date}。
     * <p>
     * 步骤：
     * 1) 若遇到 JSON null，消费掉该 token 并返回 null；
     * 2) 读取字符串，使用 SimpleDateFormat 解析为 java.util.Date；
     * 3) 将其时间戳包装为 java.sql.Date 返回；
     * 4) 若解析失败，抛出带路径信息的 JsonSyntaxException。
     * <p>
     * English:
     * Deserialize from JSON string to {@link Date}.
     * Steps:
     * 1) null -> consume token and return null;
     * 2) parse using SimpleDateFormat (synchronized);
     * 3) convert to java.sql.Date using the timestamp;
     * 4) throw JsonSyntaxException with JSON path if parsing fails.
     */
    @Override
    public final Date a(n7.a_2 in) throws MalformedJsonException {
        if (in.b0() == JsonToken.NULL) {
            // The null token is consumed before returning so the reader moves past it.
            in.X();
            return null;
        }
        String s = in.Z();
        try {
            synchronized (this) {
                java.util.Date parsed = dateFormat.parse(s);
                // Only the parsed milliseconds are wrapped in a new java.sql.Date; the lock covers
                // the parse and wrap, not the read from the stream.
                return new Date(parsed.getTime());
            }
        } catch (ParseException e) {
            throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Date; at path " + in.F(), e);
        }
    }
}

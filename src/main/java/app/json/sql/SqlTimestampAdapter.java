/*
 * Gson type adapter that reads java.sql.Timestamp by delegating to whatever adapter Gson resolves
 * for java.util.Date. The factory asks Gson for that delegate each time it creates an adapter and
 * stores it. Each read lets the delegate handle the token, including its null and format rules,
 * then copies the result's milliseconds into a new Timestamp. A delegate Date whose getTime() is
 * 1500 yields a Timestamp of one second plus 500,000,000 nanoseconds.
 */
package app.json.sql;

import com.google.gson.h_2;
import com.google.gson.stream.MalformedJsonException;
import com.google.gson.t_2;
import com.google.gson.u_2;

import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.sql.Timestamp;
import java.util.Date;

/**
 * 一个自定义适配器，用来从 JSON 读取 {@link java.sql.Timestamp}。
 * <p>
 * 关键点：
 * 1) 复用 Gson 提供的 java.util.Date 适配器完成实际解析；
 * 2) 反序列化逻辑：用内部 dateAdapter 读取出一个 Date，非 null 时转成 Timestamp 返回，否则返回 null。
 * <p>
 * 英文说明：
 * Custom Gson adapter that reads {@link Timestamp} from JSON.
 * <p>
 * Notes:
 * 1) It reuses the adapter Gson provides for {@link java.util.Date}.
 * 2) Deserialization: read a {@code Date} and wrap it into a {@code Timestamp}; {@code null} stays {@code null}.
 */
public final class SqlTimestampAdapter extends t_2<Timestamp> {
    // 用来把 JSON 里的日期解析为 java.util.Date 的适配器（由工厂注入）。
    // Delegate adapter used to parse JSON into java.util.Date (injected by the factory).
    public final t_2<Date> dateAdapter;

    // 把通过工厂拿到的 Date 解析器保存下来
    // Assign the date-parsing adapter for later use.
    public SqlTimestampAdapter(t_2<Date> dateAdapter) {
        // The delegate is final and set once, so parsing behaviour is fixed by the Gson instance
        // that built this adapter.
        this.dateAdapter = dateAdapter;
    }

    /**
     * 工厂：
     * 1) 通过 Gson 拿到 java.util.Date 的适配器；
     * 2) 用它来构造 SqlTimestampAdapter 并返回。
     * <p>
     * Factory: obtains the adapter for {@link Date} from Gson, then returns our adapter wired with it.
     */
    public static final u_2 FACTORY = new u_2() {
        @Override
        public final <T> t_2<T> a(h_2 gson, m7.a_2<T> typeToken) {
            // 只处理 java.sql.Timestamp；其它类型返回 null 交给后续工厂处理
            if (typeToken.a != Timestamp.class) {
                return null;
            }
            // 向 Gson 要一个能解析 Date 的适配器
            // Get the adapter for java.util.Date from Gson, then construct our adapter with it.
            t_2<Date> dateAdapter = gson.b(new m7.a_2<Date>(Date.class));
            // The double cast holds because this line is reached only when the requested raw type
            // is exactly Timestamp.
            return (t_2<T>) (t_2<Timestamp>) new SqlTimestampAdapter(dateAdapter);
        }
    };

    /**
     * 反序列化（把 JSON 变成 Timestamp 对象）。
     * 步骤：
     * 1) 交给内部 dateAdapter 先把 JSON 解析成 java.util.Date；
     * 2) 如果 Date 不是 null，就用它的毫秒数生成一个新的 Timestamp；
     * 3) 否则返回 null。
     * <p>
     * Deserialization: parse JSON -> Date via internal adapter -> wrap as Timestamp.
     * Returns {@code null} when the parsed Date is {@code null}.
     */
    @Override
    public final Timestamp a(n7.a_2 in) throws MalformedJsonException, MalformedURLException, UnknownHostException {
        // 先交给 dateAdapter 读取 java.util.Date
        // Parse with the internal Date adapter.
        Date date = dateAdapter.a(in);
        // 再根据解析出的 Date 构造 Timestamp；若是 null 则直接返回 null
        // Wrap into Timestamp when parsing yields a non-null Date.
        return date != null ? new Timestamp(date.getTime()) : null;
    }


}

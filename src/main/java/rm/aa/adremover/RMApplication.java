/*
 * Application start-up hook. After the parent onCreate, it reads a bundled asset line by line and
 * decodes the joined text with StringDecoder. It then parses the text as a JSON array and appends
 * each string to the entries of the AdHostRegistry singleton. ActivityCallbacks are registered
 * last. Any exception while reading or parsing is logged and passed over, so start-up continues
 * with whatever entries were added before the failure.
 */
package rm.aa.adremover;

import registry.AdHostRegistry;

import android.text.TextUtils;
import android.util.Log;

import com.lanratix.brirora.application.WTApplication;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;

import lifecycle.ActivityCallbacks;
import codec.StringDecoder;

/**
 * 自定义应用程序类，用于初始化应用程序
 *
 */
public class RMApplication extends WTApplication {

    @Override
    public final void onCreate() {
        super.onCreate();
        AdHostRegistry instance = AdHostRegistry.getInstance();
        // 读取资源文件并解码其中的条目列表
        try {
            InputStream open = getAssets().open(StringDecoder.decode("", ""));

            StringBuffer stringBuffer = new StringBuffer();
            // Line breaks are dropped when the lines are joined, so the decoded text must not
            // depend on them.
            if (open != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(open);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                while (true) {
                    String read = bufferedReader.readLine();
                    if (read == null) {
                        open.close();
                        break;
                    }
                    stringBuffer.append(read);
                }
            }

            // An empty or null asset adds no entries instead of failing on an empty JSON parse.
            if (!TextUtils.isEmpty(stringBuffer.toString())) {
                JSONArray jsonArray = new JSONArray(StringDecoder.decode(stringBuffer.toString(), StringDecoder.decode("", "")));
                for (int i = 0; i < jsonArray.length(); i++) {
                    instance.entries.add(jsonArray.getString(i));
                }
            }
        } catch (Exception e) {
            Log.w(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e);
            e.printStackTrace();
        }

        registerActivityLifecycleCallbacks(new ActivityCallbacks());
    }
}

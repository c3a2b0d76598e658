// Stand-in for the app's cloud (see CloudServer): common actions (file upload).
package server;

import com.alibaba.fastjson.JSONObject;

/**
 * file_upload: keeps the uploaded file ("file", or the first file part) and answers its URL, at
 * which CloudServer then serves it.
 */
public class CommonActions implements Actions {

    @Override
    public void register(CloudServer server) {
        server.on(ConfigActions.key("FILE_UPLOAD"), (call, store) -> {
            Call.Upload upload = call.files.get("file");
            if (upload == null && !call.files.isEmpty()) {
                upload = call.files.values().iterator().next();
            }
            if (upload == null) {
                throw new Fail(1, "no file");
            }
            JSONObject data = new JSONObject(true);
            data.put("url", call.baseUrl + store.putFile(upload));
            return data;
        });
    }
}

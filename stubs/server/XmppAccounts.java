// Stand-in for the app's cloud (see CloudServer): the chat accounts it keeps on the XMPP server
// (Prosody, started by stubs/xmpp/start.sh) for the users it logs in.
package server;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/**
 * The XMPP server the login answer names, and the accounts on it. Where it is: the data file's
 * "xmpp" {ip, port, domain}, each overridden by the system properties xmpp.ip, xmpp.port and
 * xmpp.domain. Accounts (user_id@domain, the login token as password) are made or updated with
 * prosodyctl, with the config of the system property xmpp.config (by default the one
 * stubs/xmpp/start.sh writes, /tmp/golo-xmpp/prosody.cfg.lua); "xmpp_accounts" ({user_id,
 * password}) keeps which ones this run has set.
 */
final class XmppAccounts {

    static final String DEFAULT_CONFIG = "/tmp/golo-xmpp/prosody.cfg.lua";

    private XmppAccounts() {
    }

    /** {ip, port, domain} of the XMPP server, or null when neither the data file nor a setting names one. */
    static JSONObject server(Store store) {
        JSONObject fromData = store.data().getJSONObject("xmpp");
        String ip = System.getProperty("xmpp.ip", fromData == null ? null : fromData.getString("ip"));
        String port = System.getProperty("xmpp.port", fromData == null ? null : fromData.getString("port"));
        String domain = System.getProperty("xmpp.domain", fromData == null ? null : fromData.getString("domain"));
        if (ip == null || port == null || domain == null) {
            return null;
        }
        JSONObject xmpp = new JSONObject(true);
        xmpp.put("ip", ip);
        xmpp.put("port", port);
        xmpp.put("domain", domain);
        return xmpp;
    }

    /**
     * Makes sure user_id@domain exists with this password (prosodyctl register creates the account
     * or sets its password). Returns false when it could not be set; the login still answers.
     */
    static boolean register(Store store, String userId, String password) {
        JSONObject xmpp = server(store);
        if (xmpp == null || userId == null || password == null) {
            return false;
        }
        synchronized (XmppAccounts.class) {
            JSONObject row = store.first("xmpp_accounts", "user_id", userId);
            if (row != null && password.equals(row.getString("password"))) {
                return true;
            }
            String config = System.getProperty("xmpp.config", DEFAULT_CONFIG);
            try {
                Process p = new ProcessBuilder("prosodyctl", "--config", config, "register", userId,
                        xmpp.getString("domain"), password).redirectErrorStream(true).start();
                String output = readAll(p.getInputStream());
                if (!p.waitFor(60, TimeUnit.SECONDS)) {
                    p.destroy();
                    System.err.println("prosodyctl register " + userId + " did not finish");
                    return false;
                }
                if (p.exitValue() != 0) {
                    System.err.println("prosodyctl register " + userId + " failed: " + output.trim());
                    return false;
                }
            } catch (IOException e) {
                System.err.println("prosodyctl register " + userId + " failed: " + e);
                return false;
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
            if (row == null) {
                row = new JSONObject(true);
                row.put("user_id", userId);
                store.insert("xmpp_accounts", row);
            }
            row.put("password", password);
            return true;
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}

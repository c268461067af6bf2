/*
 * Stand-in for the savings platform's server, which can't be had here: its state. Loads data.json
 * (from the class path as backend/data.json, else from stubs/backend/data.json under the working
 * directory) and holds it in memory as Gson JsonObjects: the accounts by phone, each with its own
 * state, and the site-wide data. The tokens handed out at login map to the account's phone.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Store {

    static final String RESOURCE = "/backend/data.json";
    static final String FILE = "stubs/backend/data.json";

    private final JsonObject data;
    private final Map<String, String> phoneByToken = new HashMap<>();

    public Store(JsonObject data) {
        this.data = data;
    }

    /** A fresh state from data.json: the class path first, then the file under the project root. */
    public static Store load() throws IOException {
        InputStream in = Store.class.getResourceAsStream(RESOURCE);
        if (in == null) {
            File file = new File(FILE);
            if (!file.isFile()) {
                throw new IOException("data.json not found: neither " + RESOURCE + " on the class path nor " + file.getAbsolutePath());
            }
            in = new FileInputStream(file);
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    /** A top-level entry of data.json (the live object, not a copy), or null. */
    public JsonElement get(String key) {
        return data.get(key);
    }

    public JsonObject getObject(String key) {
        JsonElement e = data.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    public JsonObject accounts() {
        return getObject("accounts");
    }

    /** The account whose phone or user name is the given login name, or null. */
    public JsonObject accountByLoginName(String loginName) {
        if (loginName == null || loginName.isEmpty()) {
            return null;
        }
        JsonObject accounts = accounts();
        if (accounts.has(loginName)) {
            return accounts.getAsJsonObject(loginName);
        }
        for (Map.Entry<String, JsonElement> e : accounts.entrySet()) {
            JsonObject account = e.getValue().getAsJsonObject();
            if (account.has("userName") && loginName.equals(account.get("userName").getAsString())) {
                return account;
            }
        }
        return null;
    }

    public String phoneOf(JsonObject account) {
        for (Map.Entry<String, JsonElement> e : accounts().entrySet()) {
            if (e.getValue() == account) {
                return e.getKey();
            }
        }
        return null;
    }

    /** Starts a session for the account and returns its new token. */
    public String newToken(JsonObject account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        phoneByToken.put(token, phoneOf(account));
        return token;
    }

    /** The account the token was handed out for, or null when it is unknown or ended. */
    public JsonObject accountByToken(String token) {
        if (token == null) {
            return null;
        }
        String phone = phoneByToken.get(token);
        return phone == null ? null : accounts().getAsJsonObject(phone);
    }

    public void endToken(String token) {
        phoneByToken.remove(token);
    }

    /** Moves the account to a new phone: it is found (and logs in) under the new phone, and its sessions go on. */
    public void changePhone(String oldPhone, String newPhone) {
        JsonObject accounts = accounts();
        accounts.add(newPhone, accounts.remove(oldPhone));
        for (Map.Entry<String, String> e : phoneByToken.entrySet()) {
            if (e.getValue().equals(oldPhone)) {
                e.setValue(newPhone);
            }
        }
    }
}

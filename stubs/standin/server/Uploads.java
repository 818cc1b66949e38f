/*
 * Stand-in for Qiniu's upload service, served by AppServer: upload tokens
 * ("<ak>:<sign>:<base64 putPolicy>", signed with this server's own secret), the form upload
 * (multipart POST to "/" with token, key and file, answering {"key","hash"}) and the stored
 * files at <baseUrl>/files/<key>. Files are kept in memory.
 */
package standin.server;

import com.google.gson.Gson;

import java.net.URLConnection;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class Uploads {

    private final byte[] secret = new byte[20];
    private final Map<String, byte[]> files = new HashMap<>();
    private int count;

    Uploads() {
        new Random().nextBytes(secret);
    }

    /** GET /service/qiniu/token: a token valid for one hour and the domain the files are served at. */
    Map<String, Object> token(String baseUrl) throws Exception {
        String policy = base64(new Gson().toJson(AppServer.obj("scope", "meetsome",
                "deadline", System.currentTimeMillis() / 1000 + 3600)).getBytes("UTF-8"));
        return AppServer.obj("token", "standin:" + sign(policy) + ":" + policy, "domain", baseUrl + "/files");
    }

    /** The form upload: stores the file part under key (made when absent). */
    Map<String, Object> upload(String contentType, byte[] body) throws Exception {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!b.find()) throw new AppServer.Fail(400, "no boundary");
        Map<String, String> fields = new HashMap<>();
        byte[] file = null;
        byte[] delim = ("--" + b.group(1)).getBytes("ISO-8859-1");
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, "UTF-8");
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (filename != null) {
                file = data;
                fields.put("filename", filename);
            } else if (name != null) {
                fields.put(name, new String(data, "UTF-8"));
            }
            pos = next;
        }
        String[] token = String.valueOf(fields.get("token")).split(":");
        // Only the signature is checked here; the putPolicy deadline and scope are ignored,
        // whereas Qiniu rejects an expired token.
        if (token.length != 3 || !token[1].equals(sign(token[2]))) throw new AppServer.Fail(401, "bad token");
        if (file == null) throw new AppServer.Fail(400, "no file");
        String key = fields.get("key");
        if (key == null || key.isEmpty()) {
            String name = String.valueOf(fields.get("filename"));
            // Without a key, this stub names the file u1, u2 and so on, plus the filename's
            // extension, unlike Qiniu, which uses the file's hash as the key.
            key = "u" + (++count) + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        }
        files.put(key, file);
        // The hash is the URL-safe base64 of the bare SHA-1 digest, whereas Qiniu's etag puts a
        // prefix byte before the digest, so the values differ from Qiniu's.
        return AppServer.obj("key", key, "hash", base64(MessageDigest.getInstance("SHA-1").digest(file)));
    }

    /** GET /files/<key>. */
    byte[] serve(String key) {
        byte[] data = files.get(key);
        if (data == null) throw new AppServer.Fail(404, "no such file");
        return data;
    }

    static String contentType(String path) {
        String type = URLConnection.guessContentTypeFromName(path);
        return type != null ? type : path.endsWith(".apk") ? "application/vnd.android.package-archive"
                : "application/octet-stream";
    }

    private String sign(String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secret, "HmacSHA1"));
        return base64(mac.doFinal(data.getBytes("UTF-8")));
    }

    private static String base64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    private static String attr(String head, String name) {
        Matcher m = Pattern.compile("[;\\s]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            int j = 0;
            while (j < part.length && data[i + j] == part[j]) j++;
            if (j == part.length) return i;
        }
        return -1;
    }
}

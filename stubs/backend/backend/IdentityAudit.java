// Stand-in for the outside identity audit service (the liveness audit at verify.dun.163.com that
// UserService.ocrVerifyDun asks, which can't be had here), served by the backend stand-in at its path
// v1/liveperson/audit; the app sends it here through its debug setting.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import static backend.Store.obj;

/**
 * Answers what OcrResponse reads, outside the backend's envelope: code 200 and result.status 1 when the person passed
 * (a liveness token, a name, and a well-formed 18-character resident ID number), else status 2, not passed.
 */
final class IdentityAudit {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    private IdentityAudit() {}

    static void answer(HttpExchange ex) throws IOException {
        try {
            Map<String, String> q = new HashMap<>();
            BackendServer.Req.form(ex.getRequestURI().getRawQuery(), q);
            boolean pass = !q.getOrDefault("token", "").isEmpty() && !q.getOrDefault("name", "").trim().isEmpty()
                    && residentId(q.getOrDefault("cardNo", ""));
            BackendServer.send(ex, 200, "application/json; charset=utf-8", BackendServer.GSON.toJson(obj("code", 200,
                    "msg", "ok", "result", obj("status", pass ? 1 : 2))).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** 17 digits and the ISO 7064 MOD 11-2 check character. */
    private static boolean residentId(String id) {
        if (!id.matches("\\d{17}[\\dX]")) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * WEIGHTS[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }
}

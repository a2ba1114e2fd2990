// Part of the back-end stand-in (see BackendServer): signs the JSON Web Tokens the stand-in issues,
// HS256 with a fixed test key, header.payload.signature in unpadded base64url.
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Jwt {
  private static final byte[] KEY = "backend-stand-in-test-key".getBytes(StandardCharsets.UTF_8);

  private Jwt() {
  }

  static String sign(JsonObject claims) {
    Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
    String head = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
    String body = b64.encodeToString(BackendServer.GSON.toJson(claims).getBytes(StandardCharsets.UTF_8));
    try {
      Mac mac = Mac.getInstance("HmacSHA256");
      mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
      byte[] sig = mac.doFinal((head + "." + body).getBytes(StandardCharsets.US_ASCII));
      return head + "." + body + "." + b64.encodeToString(sig);
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }
}

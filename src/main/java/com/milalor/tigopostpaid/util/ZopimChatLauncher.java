/*
 * Sets up and opens the Zopim chat screen for the current session. The chat tags are the app-wide
 * tags plus one tag supplied by the caller. The pre-chat form requires name, email, phone and
 * department. Visitor details come from SessionState, and startChat applies all of this
 * configuration before it starts the chat activity.
 */
package com.milalor.tigopostpaid.util;

import android.app.Activity;
import android.content.Intent;

import com.milalor.tigopostpaid.AppConstants;
import com.milalor.tigopostpaid.util.session.SessionState;
import com.zopim.android.sdk.api.ZopimChat;
import com.zopim.android.sdk.model.VisitorInfo;
import com.zopim.android.sdk.prechat.EmailTranscript;
import com.zopim.android.sdk.prechat.PreChatForm;
import com.zopim.android.sdk.prechat.ZopimChatActivity;

public class ZopimChatLauncher {

  private static void configureChat(String tag) {
    int size = AppConstants.appTags.length;
    // One extra slot holds the caller's tag after the app tags. With two app tags, the array has
    // length 3 and the tag goes at index 2.
    String[] tags = new String[size + 1];

    int i = 0;
    for (; i < size; i++) {
      tags[i] = AppConstants.appTags[i];
    }
    // When the loop finishes, i equals size, which is the index of the last slot.
    tags[i] = tag;


    PreChatForm preChatForm = new PreChatForm.Builder()
        .name(PreChatForm.Field.REQUIRED)
        .email(PreChatForm.Field.REQUIRED)
        .phoneNumber(PreChatForm.Field.REQUIRED)
        .department(PreChatForm.Field.REQUIRED)
        .message(PreChatForm.Field.OPTIONAL)
        .build();

    // Only mobile-service sessions get a fixed department; every other session passes an empty
    // department.
    String department = SessionState.isMobileService() ? "Honduras - B2C" : "";
    ZopimChat.DefaultConfig config =
        ZopimChat.init("YOUR_ZOPIM_ACCOUNT_KEY").preChatForm(preChatForm)
            .emailTranscript(EmailTranscript.DISABLED)
            .department(department);

    config.tags(tags);

    VisitorInfo.Builder builder = new VisitorInfo.Builder();
    // Mobile sessions give the msisdn only when it is non-empty. Other sessions give the digits of
    // the account id as the phone number and the plan name as a note.
    if (SessionState.isMobileService()) {
      if (!StringUtil.isEmpty(SessionState.getMsisdn())) {
        builder.phoneNumber(SessionState.getMsisdn());
      }
    } else {
      builder.phoneNumber(StringUtil.digitsOnly(SessionState.getAccountId()))
          .note(SessionState.getPlanType().planName());
    }

    if (SessionState.hasEmail()) builder.email(SessionState.getEmail());

    ZopimChat.setVisitorInfo(builder.build());
  }

  public static void startChat(Activity activity, String tag) {
    // Configuration and visitor info are set before the activity starts, so the chat screen opens
    // with them in place.
    configureChat(tag);
    Intent intent = new Intent(activity, ZopimChatActivity.class);
    activity.startActivity(intent);
  }
}

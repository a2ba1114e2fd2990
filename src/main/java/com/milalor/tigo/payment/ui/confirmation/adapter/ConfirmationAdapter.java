/*
 * Renders one section of a payment confirmation screen, chosen by the viewType passed to the
 * constructor: 0 for the amount section, 1 for the card section, 2 for the account section. Every
 * section fills the same holder views: a header, a first line with title, content and action
 * button, and a LinearLayout of key/value rows. Rows already in the container are reused by index
 * where the section allows it. Otherwise bindInfoRow inflates a new row and appends it, so a
 * recycled holder can carry rows from earlier binds. Each action button forwards to one listener
 * method when a listener is set.
 */
package com.milalor.tigo.payment.ui.confirmation.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milalor.tigo.payment.R;
import com.milalor.tigo.payment.screenshot.DisplayUtils;
import com.milalor.tigo.payment.screenshot.MaskUtil;
import com.milalor.tigo.payment.ui.confirmation.PaymentConfirmationView;
import com.milalor.tigo.payment.ui.confirmation.model.PaymentConfirmation;
import com.milalor.tigo.payment.ui.listitem.ListItem;

public class ConfirmationAdapter implements ListItem<ConfirmationAdapter.ConfirmationViewHolder> {

  private PaymentConfirmation confirmationData;
  private int viewType;
  protected PaymentConfirmationView.Listener listener;

  public ConfirmationAdapter(PaymentConfirmation confirmationData, int viewType,
      PaymentConfirmationView.Listener listener) {
    this.confirmationData = confirmationData;
    this.listener = listener;
    this.viewType = viewType;
  }

  @Override
  public void bind(ConfirmationViewHolder viewHolder, int position) {
    // With null data nothing is bound, so a recycled holder keeps its previous texts; a viewType
    // other than 0, 1 or 2 also binds nothing.
    if (confirmationData != null) {
      Context context = viewHolder.itemView.getContext();
      switch (viewType) {
        case 0:
          bindAmountInfo(context, viewHolder);
          break;
        case 1:
          bindCardInfo(context, viewHolder);
          break;
        case 2:
          bindAccountInfo(context, viewHolder);
          break;
        default:
          break;
      }
    }
  }

  /**
   * Shows the masked card on the first line. Rows start at container index 1: first an optional
   * package row holding the card name, then a bold, enlarged row labelled as amount that holds the
   * transaction date.
   */
  private void bindAmountInfo(Context context, final ConfirmationViewHolder holder) {
    final Resources resources = context.getResources();
    holder.headerText.setText(resources.getString(R.string.confirmation_top_up_amount_header));
    holder.firstLineTitle.setText(resources.getString(R.string.lib_common_number));
    holder.firstLineContent.setText(confirmationData.getMaskedCard());
    holder.actionButton.setText(resources.getString(R.string.lib_common_edit));
    holder.actionButton.setOnClickListener(view -> onAmountEditClick(view));

    // Next container index to fill. getChildAt returns null past the end, which makes bindInfoRow
    // inflate and append a new row.
    int cardInfoPosition = 1;
    View content;
    if (!MaskUtil.isNullOrEmpty(confirmationData.getCardName())) {
      content = holder.infoContainer.getChildAt(cardInfoPosition);
      bindInfoRow(holder.infoContainer, context, content, resources.getString(R.string.lib_common_package), confirmationData.getCardName(), 2);
      cardInfoPosition++;
    }

    content = holder.infoContainer.getChildAt(cardInfoPosition);
    bindInfoRow(holder.infoContainer, context, content, resources.getString(R.string.lib_common_amount), confirmationData.getTransactionDate(), 0);
    // Trims rows left over from an earlier bind. Example: with a card name the rows sit at 1 and
    // 2, so usedRows is 3 and a container of 5 children loses its last 2; without a name usedRows
    // is 2.
    int usedRows = cardInfoPosition + 1;
    if (holder.infoContainer.getChildCount() > usedRows) {
      holder.infoContainer.removeViews(usedRows, holder.infoContainer.getChildCount() - usedRows);
    }
  }

  private void onAmountEditClick(View view) {
    if (listener != null){
      listener.onEditCard();
    }
  }

  /**
   * Shows the amount on the first line, then two rows: the card text with the payment type's icon,
   * and the transaction id under the email label.
   */
  private void bindCardInfo(Context context, final ConfirmationViewHolder holder) {
    Resources resources = context.getResources();
    holder.headerText.setText(resources.getString(R.string.confirmation_card_number_header));
    // The title is set only for a non-empty amount; otherwise it keeps whatever text it had
    // before.
    if (!MaskUtil.isNullOrEmpty(confirmationData.getAmount())){
      holder.firstLineTitle.setText(resources.getString(R.string.lib_common_name));
    }
    holder.firstLineContent.setText(confirmationData.getAmount());
    holder.actionButton.setText(resources.getString(R.string.lib_common_change));
    holder.actionButton.setOnClickListener(view -> onCardEditClick(view));

    // Rows 1 and 2 are reused only when the container has more than two children. With two or
    // fewer, both rows are inflated and appended after the existing ones. Unlike the amount
    // section, no rows are removed here.
    final boolean infoRowExists = holder.infoContainer.getChildCount() > 2;
    View cardInfoContent = null, emailInfoContent = null;

    if (infoRowExists) {
      cardInfoContent = holder.infoContainer.getChildAt(1);
      emailInfoContent = holder.infoContainer.getChildAt(2);
    }
    // Recurring payments show the card text masked down to its last four characters.
    String cardInfo = confirmationData.isRecurring() ? MaskUtil.maskExceptLastFour(confirmationData.getProductName()) : confirmationData.getProductName();

    bindInfoRow(holder.infoContainer, context, cardInfoContent, resources.getString(R.string.lib_common_card), cardInfo, 1);
    bindInfoRow(holder.infoContainer, context, emailInfoContent, resources.getString(R.string.lib_common_email), confirmationData.getTransactionId(), 2);
  }

  private void onCardEditClick(View view) {
    if (listener != null){
      listener.onEditAmount();
    }
  }

  /**
   * When the data is saved, shows the phone number on the first line plus two plain rows for the
   * status text and the message. Otherwise only the first line title changes, and the content and
   * rows keep their earlier values.
   */
  private void bindAccountInfo(Context context, final ConfirmationViewHolder holder) {
    Resources resources = context.getResources();
    holder.headerText.setText(resources.getString(R.string.confirmation_account_info_header));
    holder.actionButton.setText(resources.getString(R.string.lib_common_edit));
    holder.actionButton.setOnClickListener(view -> onAccountEditClick(view));

    if (confirmationData.isSaved()) {
      holder.firstLineTitle.setText(resources.getString(R.string.lib_common_name));
      holder.firstLineContent.setText(confirmationData.getPhoneNumber());

      final boolean infoRowExists = holder.infoContainer.getChildCount() > 2;
      View nitInfoContent = null, addressInfoContent = null;

      if (infoRowExists) {
        nitInfoContent = holder.infoContainer.getChildAt(1);
        addressInfoContent = holder.infoContainer.getChildAt(2);
      }

      // The processor transaction id serves as the row label, falling back to the nit_header
      // string when it is null or empty; a colon is appended either way.
      String header = confirmationData.getProcessorTransactionId();

      if (MaskUtil.isNullOrEmpty(header)) {
        header = resources.getString(R.string.nit_header);
      }

      bindInfoRow(holder.infoContainer, context, nitInfoContent, header.concat(":"), confirmationData.getStatusText(), 2);
      bindInfoRow(holder.infoContainer, context, addressInfoContent, resources.getString(R.string.lib_common_address), confirmationData.getMessage(), 2);
    } else {
      holder.firstLineTitle.setText(resources.getString(R.string.lib_common_none));
    }
  }

  private void onAccountEditClick(View view) {
    if (listener != null) {
      listener.onSelectCard();
    }
  }

  /**
   * Will add an Info Line to the info container column.
   * Style: 0 bold and enlarged, 1 with card icon, 2 plain text.
   */
  private void bindInfoRow(LinearLayout root, Context context, View contentPointer, String key, String info, int style) {
    // A null contentPointer means there is no row to reuse, so a new row is inflated without a
    // parent and appended at the end of root; a given row is filled in place. Any style other than
    // 0, 1 or 2 sets only the key.
    boolean showDivider = false;
    if (contentPointer == null) {
      contentPointer = LayoutInflater.from(context).inflate(R.layout.payment_confirmation_item_info_single_line_layout, null);
      showDivider = true;
    }
    TextView keyView = contentPointer.findViewById(R.id.info_title);
    TextView contentView = contentPointer.findViewById(R.id.info_content);

    keyView.setText(key);
    switch (style){
      case 0:
        contentView.setText(formatBold(context, info));
        break;
      case 1:
        contentView.setText(formatWithCardIcon(context, info));
        break;
      case 2:
        contentView.setText(info);
        break;
    }
    if (showDivider) {
      root.addView(contentPointer);
    }
  }

  /**
   * Both spans cover the whole text, so it renders bold at 1.5 times the base size.
   */
  private SpannableString formatBold(Context context, String content) {
    SpannableString builder = new SpannableString(content);

    StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
    builder.setSpan(boldSpan, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    RelativeSizeSpan relativeSizeSpanBig = new RelativeSizeSpan(1.5f);
    builder.setSpan(relativeSizeSpanBig, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    return builder;
  }

  /**
   * Draws the payment type's icon over the first four characters of the six-character prefix and
   * enlarges the rest by 1.1. Example: content 1234 gives "icon  1234" of length 10; the icon span
   * covers 0 to 4, and the size span covers 5 to 10, which is the second space plus the content.
   */
  private SpannableString formatWithCardIcon(Context context, String content) {
    // The leading placeholder text is replaced by the card icon
    String dummyIconText = "icon  ";
    SpannableString builder = new SpannableString(dummyIconText.concat(content));

    Drawable d;
    // Payment types other than MASTERCARD and VISA get the wrong-card-details drawable.
    switch (confirmationData.getPaymentType()) {
      case MASTERCARD:
        d = context.getResources().getDrawable(R.drawable.ic_mastercard_icon);
        break;
      case VISA:
        d = context.getResources().getDrawable(R.drawable.ic_visa_icon);
        break;
      default:
        d = context.getResources().getDrawable(R.drawable.ic_wrong_card_details);
        break;
    }
    // The icon is sized to 30 by 18 dp converted to pixels; an ImageSpan draws its drawable at
    // these bounds.
    d.setBounds(0, 0, (int) DisplayUtils.dpToPx(30, context), (int) DisplayUtils.dpToPx(18, context));
    ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
    builder.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.1f);
    builder.setSpan(relativeSizeSpan, 5, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    return builder;
  }

  @Override
  public int getViewType() {
    // Every section reports the same list type, 100; the section itself comes from the viewType
    // field that bind reads.
    return 100;
  }

  public static class ConfirmationViewHolder extends RecyclerView.ViewHolder {
    TextView headerText, firstLineTitle, firstLineContent, actionButton;
    LinearLayout infoContainer;

    private ConfirmationViewHolder(View itemView) {
      super(itemView);

      headerText = itemView.findViewById(R.id.header_text);
      firstLineTitle = itemView.findViewById(R.id.first_line_title);
      firstLineContent = itemView.findViewById(R.id.first_line_content);
      actionButton = itemView.findViewById(R.id.first_line_action_button);
      infoContainer = itemView.findViewById(R.id.info_container);
    }

    public static ConfirmationViewHolder create(ViewGroup parent) {
      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_confirmation_item_view_layout, parent, false);
      return new ConfirmationViewHolder(v);
    }

  }
}

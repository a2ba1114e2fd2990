package com.milalor.tigo.payment.ui.bannerNotification;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.milalor.tigo.payment.R2;
import com.milalor.tigo.payment.screenshot.MaskUtil;

public class BannerNotification extends LinearLayout {

    private TextView titleView;
    private TextView descriptionView;
    private TextView actionButton;
    private ImageView dismissButton;
    private ImageView iconView;
    private LinearLayout container;
    private ProgressBar progressBar;
    private BannerViewModel.BannerStyle currentStyle;
    private BannerViewModel.ActionClickListener actionListener;
    private BannerViewModel.DismissListener dismissListener;
    private int actionButtonVisibility;

    public BannerNotification(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerNotification(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        //inflate layout
        setOrientation(LinearLayout.VERTICAL);
        // The layout must be inflated before the views are looked up, because findViewById only
        // finds children that inflate has already added; otherwise every view field would be null.
        inflate(getContext(), R2.layout.banner_notification, this);

        //initialize views
        initViews(context);

        //setting attributes
        TypedArray typedArr = context.getTheme().obtainStyledAttributes(attrs, R2.styleable.BannerNotification, 0, 0);
        // The attributes are read only after the views have been looked up, because the setters
        // below need those fields. The finally block recycles the TypedArray even if a setter
        // throws.
        try {
            titleView.setText(typedArr.getString(R2.styleable.BannerNotification_title));
            descriptionView.setText(typedArr.getString(R2.styleable.BannerNotification_description));
            actionButton.setText(typedArr.getString(R2.styleable.BannerNotification_action_button_text));
            // When an attribute is absent, its visibility falls back to View.VISIBLE.
            dismissButton.setVisibility(typedArr.getInteger(R2.styleable.BannerNotification_dismiss_button_visibility, View.VISIBLE));
            titleView.setVisibility(typedArr.getInteger(R2.styleable.BannerNotification_title_visibility, View.VISIBLE));
            // The views setup left the action button GONE. This line replaces that with the
            // attribute value, which defaults to VISIBLE when the attribute is missing.
            actionButtonVisibility = typedArr.getInteger(R2.styleable.BannerNotification_action_button_visibility, View.VISIBLE);
            actionButton.setVisibility(actionButtonVisibility);
            // When the attribute is missing the group is 2, which setResourceGroup turns into the
            // ERROR style.
            setResourceGroup(typedArr.getInteger(R2.styleable.BannerNotification_resource_group, 2));
        } finally {
            typedArr.recycle();
        }
    }

    private void initViews(Context context) {
        container = findViewById(R2.id.home_banner_layout);

        titleView = findViewById(R2.id.banner_title);
        descriptionView = findViewById(R2.id.home_banner_description);

        iconView = findViewById(R2.id.home_banner_icon);
        progressBar = findViewById(R2.id.home_bannar_refresh_progress);
        dismissButton = findViewById(R2.id.banner_dismiss);
        dismissButton.setImageResource(R2.drawable.ic_close_white_wrapper);
        dismissButton.setOnClickListener(this::onDismissClicked);

        actionButton = findViewById(R2.id.banner_action_button);
        // The action button starts hidden; the attribute step or a view model decides whether it
        // shows.
        actionButton.setVisibility(View.GONE);
        actionButton.setOnClickListener(this::onActionClicked);
    }

    /**
     * Only the inner container is hidden, so show() can bring it back. The listener runs after the
     * banner is already gone.
     */
    private void onDismissClicked(View v) {
        hide();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    private void onActionClicked(View v) {
        // The button is hidden and the spinner shown before the listener runs, so the button
        // cannot be tapped again. It stays that way until refreshActionButton restores it.
        actionButton.setVisibility(GONE);
        progressBar.setVisibility(View.VISIBLE);
        if (actionListener != null) {
            actionListener.onActionClick();
        }
    }

    public void show() {
        container.setVisibility(View.VISIBLE);
    }

    public void hide() {
        container.setVisibility(View.GONE);
    }

    // Resource group 1 selects the success style, any other value the error style
    private void setResourceGroup(int attrValue) {
        if (attrValue != 1) {
            setResources(BannerViewModel.BannerStyle.ERROR);
        } else {
            setResources(BannerViewModel.BannerStyle.SUCCESS);
        }
    }

    /**
     * One color resource is used for both the action button text and the container background.
     * currentStyle records the last style applied.
     */
    private void setResources(BannerViewModel.BannerStyle style) {
        iconView.setImageResource(style.getIconRes());

        int color = style.getColorRes();
        // ContextCompat.getColor turns the color resource id into the actual color value that the
        // setters expect.
        actionButton.setTextColor(ContextCompat.getColor(getContext(), color));
        container.setBackgroundColor(ContextCompat.getColor(getContext(), color));

        currentStyle = style;
    }

    private void setTitleVisible(boolean visible) {
        titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setDescriptionVisible(boolean visible) {
        descriptionView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setActionButtonVisible(boolean visible) {
        actionButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * This reverses onActionClicked. The spinner is hidden, and the button reappears only if it
     * still has non-empty text.
     */
    public void refreshActionButton() {
        progressBar.setVisibility(View.GONE);
        setActionButtonVisible(!MaskUtil.isNullOrEmpty(actionButton.getText()));
    }

    private void setDismissVisible(boolean visible) {
        dismissButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setActionButtonListener(BannerViewModel.ActionClickListener listener) {
        actionListener = listener;
    }

    /**
     * Each text view is hidden when its text is null or empty. A model built without
     * setDismissVisible(true) hides the dismiss button. Both listeners are replaced, even with
     * null.
     */
    public void setViewModel(BannerViewModel viewModel) {
        progressBar.setVisibility(View.GONE);

        setResources(viewModel.getStyle());

        titleView.setText(viewModel.getTitle());
        setTitleVisible(!MaskUtil.isNullOrEmpty(viewModel.getTitle()));

        descriptionView.setText(viewModel.getDescription());
        setDescriptionVisible(!MaskUtil.isNullOrEmpty(viewModel.getDescription()));

        actionButton.setText(viewModel.getActionText());
        setActionButtonVisible(!MaskUtil.isNullOrEmpty(viewModel.getActionText()));

        setDismissVisible(viewModel.isDismissVisible());

        // This overwrites any listener that setActionButtonListener set earlier.
        actionListener = viewModel.getActionListener();
        dismissListener = viewModel.getDismissListener();
    }
}

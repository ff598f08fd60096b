/*
 * Builds the SDK's dialogs in code as one vertical column: the message text, any optional inputs
 * or web page, then a horizontal row of buttons at the bottom. The with methods return the dialog
 * so calls chain, and each inserts its view just above the button row, so they may be called in
 * any order before show.
 */
package com.sp.sdk.activity;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * SDK 的对话框：标题、文字，可选的账号密码输入框或网页，一到两个按钮
 */
public class MainDialog extends Dialog {

    private final LinearLayout layout;
    private final LinearLayout buttons;
    private EditText account;
    private EditText password;

    public MainDialog(Context context, String title, String msg) {
        super(context);
        setTitle(title);
        // Touches outside are ignored, but the back key still cancels the dialog.
        setCanceledOnTouchOutside(false);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(40, 20, 40, 20);
        TextView text = new TextView(context);
        text.setText(msg);
        layout.addView(text);
        buttons = new LinearLayout(context);
        layout.addView(buttons);
        setContentView(layout);
    }

    /**
     * 账号、密码输入框
     */
    public MainDialog withAccountFields() {
        account = field("账号", InputType.TYPE_CLASS_TEXT);
        password = field("密码", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        return this;
    }

    private EditText field(String hint, int inputType) {
        EditText field = new EditText(getContext());
        field.setHint(hint);
        field.setInputType(inputType);
        // Inserting at childCount minus one keeps the button row last: from [text, buttons] the
        // account field lands at index 1, then the password at 2.
        layout.addView(field, layout.getChildCount() - 1);
        return field;
    }

    /**
     * 网页
     */
    public MainDialog withPage(String url) {
        WebView page = new WebView(getContext());
        page.getSettings().setJavaScriptEnabled(true);
        page.loadUrl(url);
        // The page gets the full width and a fixed height of 800 pixels.
        layout.addView(page, layout.getChildCount() - 1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 800));
        return this;
    }

    public MainDialog withButton(String text, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        buttons.addView(button);
        return this;
    }

    /**
     * Valid only after withAccountFields; before it, account is null.
     */
    public String getAccount() {
        return account.getText().toString();
    }

    public String getPassword() {
        return password.getText().toString();
    }
}

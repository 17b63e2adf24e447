/*
 * Holds the privacy policy screen's root layout, toolbar and web view, set once by the constructor
 * so the screen can reach them directly.
 */
package layouts;

import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * The views of the privacy policy layout, privacy_policy.
 */
public final class PrivacyPolicyBinding {

    public final LinearLayout rootLayout;
    public final MaterialToolbar toolbar;
    public final WebView webView;

    public PrivacyPolicyBinding(LinearLayout root, LinearLayout rootLayout, MaterialToolbar toolbar, WebView webView) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.webView = webView;
    }
}

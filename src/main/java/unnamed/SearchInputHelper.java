/*
 * Drives keyword suggestions from an EditText. A TextWatcher updates keyword and the clear button,
 * then runs a search through AwSearchPresenter, whose view callbacks store results and the
 * cancellable Call. The fields keyword, history, results and call are shared between the watcher,
 * onInputChanged, performSearch and reset. search must be called first, because it sets callback
 * and searchTask.
 */
package unnamed;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

public class SearchInputHelper {

    private int limit;
    private int sourceType;

    /**
     * Written by the watcher, by onInputChanged(true) and by reset, and read by performSearch.
     */
    private String keyword;

    private final Activity activity;
    private final EditText input;
    private final ImageView clearButton;

    private AwSearchPresenter searchTask;
    /**
     * Set by the presenter's onCancel so that a later search or reset can cancel the request still
     * in flight.
     */
    private Call call;

    /**
     * Holds at most one entry: performSearch clears it and then adds the current keyword.
     */
    private ArrayList history;
    private ArrayList<String> results;
    private SearchCallback callback;

    public SearchInputHelper(Activity activity, EditText input, ImageView clearButton) {
        this.activity = activity;
        this.input = input;
        this.clearButton = clearButton;
        this.history = new ArrayList();
    }

    public void search(int sourceType, int limit, final SearchCallback callback) {
        this.callback = callback;
        this.sourceType = sourceType;
        this.limit = limit;
        // A new presenter is made on every call, and its callbacks act only while the activity is
        // not finishing.
        this.searchTask = new AwSearchPresenter(this.activity, new SearchSuggestView() {
            public void showKeywords(ArrayList<String> keywords) {
                if (!SearchInputHelper.this.activity.isFinishing()) {
                    if (keywords != null && keywords.size() > 0) {
                        // The list is kept so that onInputChanged(true) can replay it for an
                        // unchanged keyword.
                        results = keywords;
                        callback.onResult(keywords);
                    } else {
                        callback.onEmpty();
                    }
                }
            }

            // Stores non-empty lists without calling onResult; only an empty list reaches the
            // callback.
            public void appendKeywords(ArrayList<String> keywords) {
                if (!SearchInputHelper.this.activity.isFinishing()) {
                    if (keywords != null && keywords.size() > 0) {
                        results = keywords;
                    } else {
                        callback.onEmpty();
                    }
                }
            }

            public void showEmpty() {
                if (!SearchInputHelper.this.activity.isFinishing()) {
                    callback.onEmpty();
                }
            }

            public void onCancel(Call _call) {
                if (!SearchInputHelper.this.activity.isFinishing()) {
                    call = _call;
                }
            }
        });
        // Removing first keeps a repeated call from registering the same watcher twice.
        this.input.removeTextChangedListener(this.watcher);
        this.input.addTextChangedListener(this.watcher);
    }

    public void onInputChanged(boolean refresh) {
        if (refresh) {
            this.input.removeTextChangedListener(this.watcher);
            this.input.addTextChangedListener(this.watcher);
            // Reads the text directly, because the watcher may have been detached by reset(false).
            this.keyword = this.input.getText().toString().trim();
            // If history[0] equals the keyword, no new request is made; for example, "cake"
            // searched before gives cached results, or onEmpty if none are cached.
            if (!ToolBox.isStringEmpty(this.keyword) && !ToolBox.isListEmpty(this.history) && ((String) this.history.get(0)).equals(this.keyword)) {
                if (!ToolBox.isListEmpty(this.results)) {
                    this.callback.onResult(this.results);
                } else if (this.callback != null) {
                    this.callback.onEmpty();
                }
            } else if (!ToolBox.isStringEmpty(this.keyword)) {
                this.performSearch(false);
            }
        } else {
            this.performSearch(false);
        }

    }

    private void performSearch(boolean refresh) {
        // A limit of 3 or 4, or an empty keyword, skips the request and reports onEmpty instead.
        if (this.limit != 4 && this.limit != 3 && !ToolBox.isStringEmpty(this.keyword)) {
            if (this.call != null) {
                // The previous request is cancelled before the new one, so an older reply cannot
                // arrive after the newer search starts.
                this.call.cancel();
            }

            if (this.results != null) {
                this.results.clear();
            }

            if (this.history != null) {
                this.history.clear();
            }

            this.history.add(this.keyword);
            // The shown callers always pass false for the refresh argument.
            HashMap params = SearchParams.getInstance().buildKeywordParams(this.keyword, this.sourceType, this.limit);
            this.searchTask.loadSearch(params, refresh);
        } else {
            this.callback.onEmpty();
        }

    }

    /**
     * Cancels any request and reports onEmpty. With reset false it also detaches the watcher, so
     * typing stops triggering searches until search or onInputChanged(true) attaches it again.
     */
    public void reset(boolean reset, String str) {
        if (this.call != null) {
            this.call.cancel();
        }

        if (this.callback != null) {
            this.callback.onEmpty();
        }

        if (!reset) {
            this.input.removeTextChangedListener(this.watcher);
        }

        // This changes only the stored keyword, not the text in the EditText.
        this.keyword = str;
    }

    /**
     * These take effect on the next performSearch; the presenter is not rebuilt.
     */
    public void setParams(int limit, int sourceType) {
        this.limit = limit;
        this.sourceType = sourceType;
    }

    /**
     * As a field initializer this runs before the constructor body, so watcher is non-null by the
     * time search uses it.
     */
    private TextWatcher watcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Runs on every edit, so each change starts a new search or an onEmpty.
        public void afterTextChanged(Editable s) {
            keyword = s.toString().trim();
            if (keyword.isEmpty()) {
                clearButton.setVisibility(View.GONE);
            } else {
                clearButton.setVisibility(View.VISIBLE);
            }

            onInputChanged(false);
        }
    };

    public interface SearchCallback {
        void onResult(ArrayList<String> keywords);

        void onEmpty();
    }
}

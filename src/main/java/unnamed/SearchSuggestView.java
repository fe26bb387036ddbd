/*
 * Callbacks for search suggestions: replace or extend keyword lists, show empty, and react to a
 * cancelled call.
 */
package unnamed;

import java.util.ArrayList;

import okhttp3.Call;

public interface SearchSuggestView {
    void showKeywords(ArrayList<String> keywords);

    void onCancel(Call call);

    void showEmpty();

    void appendKeywords(ArrayList<String> resp);

}

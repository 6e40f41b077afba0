/*
 * Shows a search box above two lists: the saved search history and the results from the search
 * endpoint. Submitting text records it with addToHistory, hides the keyboard and calls callSearch,
 * which refills products and swaps the history list for the results; emptying the box swaps them
 * back. The history lives in a private SharedPreferences string set and in the history field,
 * which is shared with SearchHistoryAdapter along with edt_search. The query field holds the last
 * submitted text, so callWebservice can repeat that search.
 */
package com.gartator.app.view.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartator.app.R;
import com.gartator.app.pojo.Items;
import com.gartator.app.view.adapter.recyclerview.SearchHistoryAdapter;
import com.gartator.app.view.adapter.recyclerview.SearchItemsAdapter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Product search. A search runs when the user submits the text (keyboard search action or the
 * search icon); each submitted text is kept in the search history, which is shown while the box is
 * empty. Banners of type search open this screen with the search text in "id" and a "title".
 */
public class SearchActivity extends ProductListActivity implements SearchItemsAdapter.ItemListener, TextWatcher {

    /**
     * Preference file and key under which the history is saved as a string set.
     */
    private static final String PREF_SEARCH_HISTORY = "search_history";
    private static final String KEY_SEARCHES = "searches";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edt_search)
    EditText edt_search;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rv_search_history)
    RecyclerView rv_search_history;
    @BindView(R.id.ll_no_products)
    LinearLayout ll_no_products;

    private SearchHistoryAdapter historyAdapter;
    /**
     * Backing list of SearchItemsAdapter; it is cleared and refilled but never replaced, so the
     * adapter always holds the same reference.
     */
    private final List<Object> products = new ArrayList<>();
    /**
     * The same set object is given to SearchHistoryAdapter, so addToHistory changes it in place
     * instead of assigning a new set.
     */
    private Set<String> history;
    /**
     * The last submitted text; a retry runs it again.
     */
    private String query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        setUpToolbar();
        toolbar.setNavigationIcon(R.drawable.vc_arrow_back);
        toolbar.setNavigationOnClickListener((View v) -> finish());
        // Titles passed in the intent may contain an HTML-escaped ampersand, which is turned back
        // into "&".
        if (getIntent().hasExtra("title"))
            setTitle(getIntent().getStringExtra("title").replaceAll("&amp;", "&"));
        else
            setTitle(R.string.search_title);
    }

    @Override
    public void setAdapter() {
        super.setAdapter();
        // Copied into a new LinkedHashSet because the set returned by getStringSet must not be
        // modified; the copy also keeps insertion order for addToHistory.
        history = new LinkedHashSet<>(getSharedPreferences(PREF_SEARCH_HISTORY, Context.MODE_PRIVATE)
                .getStringSet(KEY_SEARCHES, new LinkedHashSet<>()));
        historyAdapter = new SearchHistoryAdapter(this, history, edt_search);
        rv_search_history.setLayoutManager(new LinearLayoutManager(this));
        rv_search_history.setAdapter(historyAdapter);

        // Assigned to the inherited adapter field after super.setAdapter() has run.
        adapter = new SearchItemsAdapter(this, products, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void registerUiEvents() {
        super.registerUiEvents();
        edt_search.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // Returning true consumes the search action; other actions keep their default
            // handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onClickSearch();
                return true;
            }
            return false;
        });
        // The initial search runs before the text watcher is added, so the setText below does not
        // reach afterTextChanged.
        String text = getIntent().getStringExtra("id");
        if (text != null) {
            edt_search.setText(text);
            edt_search.setSelection(text.length());
            onClickSearch();
        }
        edt_search.addTextChangedListener(this);
    }

    @OnClick(R.id.img_search)
    public void onClickSearch() {
        String text = edt_search.getText().toString().trim();
        // Blank input is ignored, leaving query, history and results unchanged.
        if (text.equals(""))
            return;
        query = text;
        addToHistory(text);
        hideKeyboard();
        callSearch();
    }

    @Override
    public void callWebservice() {
        super.callWebservice();
        // Repeats the last search only if one has been submitted.
        if (query != null)
            callSearch();
    }

    private void callSearch() {
        showLoadingDialog();
        getWebservice().search("feed/rest_api/search", query).enqueue(new Callback<Items>() {
            @Override
            public void onResponse(Call<Items> call, Response<Items> response) {
                hideLoadingDialog();
                // The list is cleared even when the response is unsuccessful, so a failed search
                // shows the empty view instead of the previous results.
                products.clear();
                if (Items.isSuccess(SearchActivity.this, response.body()) && response.body().getData() != null
                        && response.body().getData().getProducts() != null) {
                    products.addAll(response.body().getData().getProducts());
                }
                adapter.notifyDataSetChanged();
                rv_search_history.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                ll_no_products.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<Items> call, Throwable t) {
                hideLoadingDialog(true);
            }
        });
    }

    /**
     * The newest text goes first and only the four the history list shows are kept (a stored set
     * comes back unordered, so keeping more would show arbitrary old ones).
     */
    private void addToHistory(String text) {
        // Example: history [b, a, c, d] and submitting "a" gives older [b, c, d] and history [a,
        // b, c, d]; submitting "e" then gives [e, a, b, c], and d is dropped.
        List<String> older = new ArrayList<>(history);
        older.remove(text);
        history.clear();
        history.add(text);
        for (int i = 0; i < older.size() && history.size() < 4; i++)
            history.add(older.get(i));
        // A fresh copy is saved, so the preferences never hold the live set.
        getSharedPreferences(PREF_SEARCH_HISTORY, Context.MODE_PRIVATE).edit()
                .putStringSet(KEY_SEARCHES, new LinkedHashSet<>(history)).apply();
        historyAdapter.notifyDataSetChanged();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, in which case the keyboard is left as it is.
        if (imm != null)
            imm.hideSoftInputFromWindow(edt_search.getWindowToken(), 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * An emptied box shows the search history again in place of the results.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Non-empty edits change nothing; results only update when text is submitted.
        if (s.toString().trim().equals("")) {
            recyclerView.setVisibility(View.GONE);
            ll_no_products.setVisibility(View.GONE);
            rv_search_history.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }
}

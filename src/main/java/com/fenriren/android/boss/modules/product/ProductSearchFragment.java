/*
 * Search screen fragment that keeps a per-key history of keywords in preferences and reports
 * searches and closes to its host activity, which must implement SearchListener. The key and title
 * come from arguments that newInstance sets and onCreate reads. onViewCreated wires the input,
 * button and history list to the package's listener classes: SearchTextWatcher relabels the
 * button, SearchSubmitListener saves the keyword and calls onSearch, and history taps and clears
 * go through HistoryItemClickListener and HistoryClearListener. The history is a single string
 * joined with "^-^", newest first, and loadHistory reads it.
 */
package com.fenriren.android.boss.modules.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.base.AppConfig;
import com.fenriren.android.boss.base.BaseFragment;
import com.fenriren.android.boss.modules.product.adapter.SearchHistoryAdapter;
import com.fenriren.android.boss.utils.KeyboardUtils;
import com.fenriren.android.boss.utils.PrefUtils;
import com.fenriren.android.boss.widget.TitleBar;
import com.fenriren.android.boss.widget.recycleview.AutoLoadMoreRecyclerView;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;

public final class ProductSearchFragment extends BaseFragment {
    public int page = 1;
    public SearchHistoryAdapter historyAdapter;
    public AutoLoadMoreRecyclerView historyRecycler;
    LinearLayout searchLayout;
    EditText searchInput;
    TextView searchButton;
    /**
     * The host activity, set in onAttach and cleared in onDetach; the listeners check it for null
     * before calling it.
     */
    SearchListener listener;
    /**
     * Preference key under which this fragment's history string is stored.
     */
    String historyKey;
    public String title;
    /**
     * The last submitted keyword, set by SearchSubmitListener and replayed by onActivityResult.
     */
    String keyword;

    /**
     * history_key names the preference entry holding the history; title is shown in the title
     * bar.
     */
    public static ProductSearchFragment newInstance(String history_key, String title) {
        ProductSearchFragment productSearchFragment = new ProductSearchFragment();
        Bundle args = new Bundle();
        // These keys must match the ones onCreate reads.
        args.putString("historykey", history_key);
        args.putString("param2", title);
        productSearchFragment.setArguments(args);
        return productSearchFragment;
    }

    /**
     * Returns up to 20 non-empty entries in stored order, which is newest first because
     * SearchSubmitListener prepends. For example, "b^-^a^-^" gives [b, a], and a missing or empty
     * entry gives an empty list.
     */
    public final ArrayList<String> loadHistory(String history_key) {
        ArrayList<String> localList = new ArrayList<>();
        String history = PrefUtils.getString(getActivity(), history_key, "");
        if (!TextUtils.isEmpty(history)) {
            // entries are stored in one string, separated by "^-^"; the newest 20 show
            String[] temp = history.split("\\^\\-\\^");
            for (int i = 0; i < temp.length && localList.size() < 20; i++) {
                if (!TextUtils.isEmpty(temp[i]))
                    localList.add(temp[i]);
            }
        }
        return localList;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (!(TextUtils.isEmpty(keyword))) {
                    listener.onSearch(this, keyword);
                    KeyboardUtils.hideKeyboard(searchInput);
                }
                break;
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (SearchListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            historyKey = getArguments().getString("historykey");
            title = getArguments().getString("param2");
        }
    }

    @Override
    public final Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(R.anim.fragment_bottom_up, true, R.anim.fragment_bottom_exist);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_layout, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Hides the keyboard as the view goes away, since onViewCreated opened it.
        KeyboardUtils.hideKeyboard(searchInput);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new TitleBar(getActivity()).attach(getActivity()).setTitle(title).setLeftClickListener(new SearchCancelListener(this));
        searchInput = (EditText) view.findViewById(R.id.product_search);
        searchButton = (TextView) view.findViewById(R.id.search_btn);
        historyRecycler = (AutoLoadMoreRecyclerView) view.findViewById(R.id.search_content);
        searchLayout = (LinearLayout) view.findViewById(R.id.search_layout);

        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.setDuration(500L).start();
        animator.setTarget(searchInput);
        animator.addUpdateListener(new ScaleAlphaUpdateListener(this));

        searchInput.addTextChangedListener(new SearchTextWatcher(this));

        searchButton.setOnClickListener(new SearchSubmitListener(this));

        historyAdapter = new SearchHistoryAdapter(loadHistory(historyKey));
        historyAdapter.setHeader("历史搜索记录");
        // The clear footer and its listener are attached only when the adapter reports items at
        // creation.
        if (historyAdapter.getItemCount() > 0) {
            historyAdapter.setFooterText("清空搜索记录");
            historyAdapter.onClearListener = new HistoryClearListener(this);
        }
        historyAdapter.onItemClickListener = new HistoryItemClickListener(this);

        historyRecycler.setItemAnimator(new DefaultItemAnimator());
        historyRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        historyRecycler.setAdapter(historyAdapter);
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        // Focuses the input and asks KeyboardUtils to show the keyboard, passing the value 500.
        searchInput.requestFocus();
        KeyboardUtils.showKeyboard(searchInput, 500);
        View contentView = historyRecycler;
        ValueAnimator animator2 = ValueAnimator.ofFloat(AppConfig.screenHeight - contentView.getHeight(), 0.0F);
        animator2.setTarget(contentView);
        animator2.setDuration(500L).start();
        animator2.addUpdateListener(new TranslationUpdateListener(this, contentView));
    }

    /**
     * Host callback. onSearch gets the fragment and the trimmed keyword. onClose comes when the
     * user taps back, submits an empty input, or taps the button while it reads cancel.
     */
    public interface SearchListener {
        void onSearch(ProductSearchFragment fragment, String type);

        void onClose();
    }
}

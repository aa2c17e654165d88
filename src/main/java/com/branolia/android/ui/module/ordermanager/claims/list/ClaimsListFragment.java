/*
 * Shows the claims list as a pull-to-refresh RecyclerView driven by ClaimsListPresenterImpl. The
 * presenter is built in onCreate and hands itself back through onValue. initView then creates the
 * state-view factory and wires refresh and paging, and only after that calls attach, because the
 * presenter's first refresh calls back into the adapter and factory. The show methods map each
 * result onto the adapter's data, empty view and load-more state.
 */
package com.branolia.android.ui.module.ordermanager.claims.list;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branolia.android.R;
import com.branolia.android.ui.base.BaseFragment;
import com.branolia.android.ui.base.Presenter;
import com.branolia.android.widget.StateViewFactory;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

public class ClaimsListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        ClaimsListContract.ClaimsListView {

	private static final String TAG = ClaimsListFragment.class.getSimpleName();
	private ClaimsListContract.ClaimsListPresenter presenter;
	private BaseQuickAdapter<String, BaseViewHolder> adapter;
	private StateViewFactory paginator;

	/**
	 * Retry from the error view triggers an automatic pull, which runs the handler set in
	 * setupRefresh.
	 */
	private StateViewFactory.RetryListener refreshListener = new StateViewFactory.RetryListener() {
		@Override
		public void onRetry() {
			mPtrClassicFrameLayout.autoRefresh();
		}
	};

	@BindView(R.id.ptrClassicFrameLayout)
	PtrClassicFrameLayout mPtrClassicFrameLayout;
	@BindView(R.id.recycler_view)
	RecyclerView mRecyclerView;

	@Override
	public void onValue(ClaimsListContract.ClaimsListPresenter value) {
		// The presenter's constructor calls this with itself, so the field already holds the
		// presenter before the assignment in onCreate completes.
		setPresenter((ClaimsListContract.ClaimsListPresenter) value);
	}

	@Override
	public Presenter getPresenter() {
		return getClaimsListPresenter();
	}

	public static ClaimsListFragment goBack() {
		return new ClaimsListFragment();
	}

	@Override protected int getLayoutId() {
		return R.layout.fragment_order_rent;
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new ClaimsListPresenterImpl(getActivity(), this);
	}


	@Override protected void initView(View view, Bundle savedInstanceState) {
		paginator = new StateViewFactory(getActivity(), (ViewGroup) mRecyclerView.getParent());
		setupRefresh();
		setupList();
		presenter.attach();
	}

	private void setupRefresh() {
		mPtrClassicFrameLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrDefaultHandler() {
			@Override public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
				// Shows the loading view while the reload runs; refreshComplete in the show
				// methods ends the pull.
				adapter.setEmptyView(paginator.getLoadingView());
				presenter.refresh();
			}
		});
	}

	private void setupList() {
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
		// Starts with no data, so the empty view set below is what appears until the first page
		// arrives.
		adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_order_car_related_list,null) {
			@Override protected void convert(BaseViewHolder helper, String item) {
			}
		};
		adapter.setEnableLoadMore(true);
		adapter.setEmptyView(paginator.getLoadingView());
		mRecyclerView.setAdapter(adapter);
		adapter.setOnLoadMoreListener(this);
	}

	@Override public void onLoadMoreRequested() {
		presenter.loadMore();
	}

	@Override public void showRefreshData(List<String> items) {
		adapter.setNewData(items);
		mPtrClassicFrameLayout.refreshComplete();
	}

	@Override public void showEmpty() {
		adapter.setEmptyView(paginator.getEmptyView());
		mPtrClassicFrameLayout.refreshComplete();
	}

	/**
	 * Appends rather than replaces, then re-arms load-more for the next page.
	 */
	@Override public void showMoreData(List<String> items) {
		adapter.addData(items);
		adapter.loadMoreComplete();
	}

	@Override public void showNoMore() {
		adapter.loadMoreEnd();
	}

	@Override public void showError() {
		mPtrClassicFrameLayout.refreshComplete();
		adapter.setEmptyView(paginator.getNetworkErrorView(refreshListener));
	}

	/**
	 * Marks the paging footer failed and swaps the empty view, which only appears if the list
	 * holds no items.
	 */
	@Override public void showLoadMoreError() {
		adapter.loadMoreFail();
		adapter.setEmptyView(paginator.getNetworkErrorView(refreshListener));
	}

	public void setPresenter(ClaimsListContract.ClaimsListPresenter presenter) {
		this.presenter = presenter;
	}

	public ClaimsListContract.ClaimsListPresenter getClaimsListPresenter() {
		return presenter;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}

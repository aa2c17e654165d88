package com.branolia.android.ui.module.ordermanager.claims.list;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.a.a.a.a.c_2;
import com.a.a.a.a.e_2;
import com.branolia.android.R;
import com.branolia.android.ui.base.BaseFragment;
import com.branolia.android.ui.base.Presenter;
import com.branolia.android.widget.StateViewFactory;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

/**
 * Claims list tab; pull-to-refresh reloads the first page and scrolling to the end asks the
 * presenter for the next one.
 */
public class ClaimsListFragment extends BaseFragment implements c_2.b_2,
        ClaimsListContract.ClaimsListView {

	private static final String TAG = ClaimsListFragment.class.getSimpleName();
	private ClaimsListContract.ClaimsListPresenter presenter;
	private c_2<String, e_2> adapter;
	private StateViewFactory paginator;

	private StateViewFactory.RetryListener refreshListener = new StateViewFactory.RetryListener() {
		@Override
		public void onRetry() {
			// Retry from the error view triggers the same pull-to-refresh flow as a manual pull.
			mPtrClassicFrameLayout.e();
		}
	};

	@BindView(R.id.ptrClassicFrameLayout)
	PtrClassicFrameLayout mPtrClassicFrameLayout;
	@BindView(R.id.recycler_view)
	RecyclerView mRecyclerView;

	@Override
	public void onValue(Object value) {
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

	@Override public void b(Bundle savedInstanceState) {
		super.b(savedInstanceState);
		// The presenter constructor registers itself back through onValue, so presenter is set
		// here as well.
		presenter = new ClaimsListPresenterImpl(r(), this);
	}


	@Override protected void initView(View view, Bundle savedInstanceState) {
		// State views are placed in the recycler's parent, so the recycler must already be bound
		// and attached here.
		paginator = new StateViewFactory(r(), (ViewGroup) mRecyclerView.getParent());
		setupRefresh();
		setupList();
		// attach runs only after the adapter exists, because refresh replaces the adapter's view
		// at once.
		presenter.attach();
	}

	private void setupRefresh() {
		mPtrClassicFrameLayout.setPtrHandler(new in.srain.cube.views.ptr.c_2() {
			@Override public void a(in.srain.cube.views.ptr.d_2 frame) {
				// Shows the loading view before the request so a stale empty or error view is not
				// left on screen.
				adapter.g(paginator.getLoadingView());
				presenter.refresh();
			}
		});
	}

	private void setupList() {
		mRecyclerView.setLayoutManager(new LinearLayoutManager(r(), OrientationHelper.VERTICAL, false));
		// Starts with null data; rows are filled from showRefreshData and showMoreData.
		adapter = new c_2<String, e_2>(R.layout.item_order_car_related_list,null) {
			@Override protected void a(e_2 helper, String item) {
			}
		};
		adapter.g(true);
		adapter.g(paginator.getLoadingView());
		mRecyclerView.setAdapter(adapter);
		adapter.a(this);
	}

	@Override public void an() {
		presenter.loadMore();
	}

	@Override public void showRefreshData(List<String> items) {
		adapter.a(items);
		mPtrClassicFrameLayout.d();
	}

	@Override public void showEmpty() {
		adapter.g(paginator.getEmptyView());
		mPtrClassicFrameLayout.d();
	}

	@Override public void showMoreData(List<String> items) {
		adapter.b(items);
		adapter.m();
	}

	@Override public void showNoMore() {
		adapter.l();
	}

	@Override public void showError() {
		// Stops the refresh indicator before swapping in the error view with its retry action.
		mPtrClassicFrameLayout.d();
		adapter.g(paginator.getErrorView(refreshListener));
	}

	@Override public void showLoadMoreError() {
		adapter.n();
		adapter.g(paginator.getErrorView(refreshListener));
	}

	public void setPresenter(ClaimsListContract.ClaimsListPresenter presenter) {
		this.presenter = presenter;
	}

	public ClaimsListContract.ClaimsListPresenter getClaimsListPresenter() {
		return presenter;
	}

	@Override
	public void j() {
		super.j();
	}
}

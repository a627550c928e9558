/*
 * Shows one category of long videos as a plain text list. The category comes from the newInstance
 * arguments; init builds the Dagger graph and the adapter. The first resume asks HomePresenter for
 * page 1 with 20 items. OnLongVideo replaces the list contents when the code is 200 and redraws.
 */
package com.zalreren.youwu.ui.Fragment.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalreren.youwu.CallApplication;
import com.zalreren.youwu.R;
import com.zalreren.youwu.base.BaseFragment;
import com.zalreren.youwu.base.BaseResult;
import com.zalreren.youwu.entity.LongVideo;
import com.zalreren.youwu.ui.Fragment.Module.HomeModule;
import com.zalreren.youwu.ui.Fragment.Presenter.HomePresenter;
import com.zalreren.youwu.ui.Fragment.component.DaggerHomeComponent;
import com.zalreren.youwu.ui.Fragment.contacts.HomeContacts;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 某一分类（type）的长视频列表
 */
public class LongVideoFragment extends BaseFragment implements HomeContacts.View {
    @Inject
    HomePresenter presenter;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Backing data of the adapter; changed in place so the adapter keeps reading this same list
     * object.
     */
    List<LongVideo> list = new ArrayList<>();

    public static LongVideoFragment newInstance(int label) {
        LongVideoFragment fragment = new LongVideoFragment();
        Bundle bundle = new Bundle();
        // Stored under the key "type" and read back in lazyLoad; arguments survive fragment
        // recreation.
        bundle.putInt("type", label);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.game_fragment;
    }

    @Override
    protected void init() {
        // Injection has to precede lazyLoad; BaseFragment ensures this by calling init in
        // onCreateView, before onResume.
        DaggerHomeComponent.builder().appComponent(CallApplication.getAppComponent()).homeModule(new HomeModule(this)).build().inject(this);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // simple_list_item_1 has a TextView as its root, which is why onBindViewHolder
                // casts itemView.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_1, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(list.get(position).getName());
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // getArguments() is null when the fragment was not created through newInstance, and this
        // line would then throw.
        presenter.Long(1, 20, getArguments().getInt("type"), "");
    }

    @Override
    public void OnLongVideo(BaseResult<List<LongVideo>> result) {
        // Any other code leaves the current list unchanged and shows nothing.
        if (result.getCode() == 200) {
            list.clear();
            list.addAll(result.getData());
            recycler.getAdapter().notifyDataSetChanged();
        }
    }
}

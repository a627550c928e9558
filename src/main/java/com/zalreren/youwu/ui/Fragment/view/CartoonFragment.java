/*
 * Gates free viewing behind a count of rewarded video views, kept in DataUtils and checked against
 * the threshold from MySwitch.window_unlock(). show() compares the two and opens an ADDialog with
 * matching text. Confirming that dialog either plays a Kwai rewarded video or, once the threshold
 * is met, sets the unlock flag. Each verified reward raises the count and calls show() again, so
 * the prompts repeat until the count equals the threshold. The Dagger-injected presenter's view
 * callbacks all have empty bodies here.
 */
package com.zalreren.youwu.ui.Fragment.view;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalreren.Rta;
import com.zalreren.youwu.R;
import com.zalreren.youwu.AdSDK.AdBase.AdBuilder;
import com.zalreren.youwu.AdSDK.AdBase.AdListener;
import com.zalreren.youwu.AdSDK.AdMold.Kwai.KsNewRewardVideoAd;
import com.zalreren.youwu.AdSDK.AdUtil;
import com.zalreren.youwu.CallApplication;
import com.zalreren.youwu.adapter.ManhuaAdpter;
import com.zalreren.youwu.base.BaseFragment;
import com.zalreren.youwu.base.BaseResult;
import com.zalreren.youwu.entity.Cartoon;
import com.zalreren.youwu.entity.Cartoon_D;
import com.zalreren.youwu.entity.ComicSections;
import com.zalreren.youwu.entity.CpsGame;
import com.zalreren.youwu.entity.Game;
import com.zalreren.youwu.entity.ID;
import com.zalreren.youwu.entity.Mahua;
import com.zalreren.youwu.ui.Dialog.ADDialog;
import com.zalreren.youwu.ui.Fragment.Module.HomeModule;
import com.zalreren.youwu.ui.Fragment.Presenter.HomePresenter;
import com.zalreren.youwu.ui.Fragment.component.DaggerHomeComponent;
import com.zalreren.youwu.ui.Fragment.contacts.HomeContacts;
import com.zalreren.youwu.utils.DataUtils;
import com.zalreren.youwu.utils.MyToast;
import com.zalreren.youwu.utils.MySwitch;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import javax.inject.Inject;

public class CartoonFragment extends BaseFragment implements HomeContacts.View{
    @Inject
    HomePresenter presenter;
    ManhuaAdpter appAdpter;
    GridLayoutManager gridLayoutManager;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.Smart)
    SmartRefreshLayout smartRefreshLayout;
    int type=0;
    int page=0;
    @Override
    protected void lazyLoad() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.game_fragment;
    }

    @Override
    protected void init() {
        // Injects the presenter through DaggerHomeComponent using the application component, with
        // this fragment as the view handed to HomeModule.
        DaggerHomeComponent.builder()
                .appComponent(CallApplication.getAppComponent())
                .homeModule(new HomeModule(this))
                .build().inject(this);
    }
    /**
     * Example with a threshold of 3: a count of 0 shows "unlock now", 2 shows "unlock 1 more time
     * to watch free", 3 shows the success text with no ad, and 4 or more opens no dialog.
     */
    public void show(){
        int amount=DataUtils.getInstance().getAmount();
        int window_unlock=MySwitch.window_unlock();
        if(amount<window_unlock){
            if(amount==0){
                VideoDialog("立即解锁",true);
            }else {
                VideoDialog("再解锁"+(window_unlock-amount)+"次即可免费观看",true);
            }
        }else if(amount== window_unlock){
            VideoDialog("恭喜，解锁成功",false);
        }
    }
    /**
     * Non-null only while a dialog exists; the dismiss listener resets it to null.
     */
    ADDialog adDialog;
    /**
     * isAd picks what confirming the dialog does: true plays a rewarded video, false sets the
     * unlock flag.
     */
    public void VideoDialog(String  text,boolean isAd) {
        // A call made while a dialog already exists does nothing, so its text is dropped.
        if (adDialog == null) {
            adDialog = new ADDialog(getContext(),text);
            adDialog.setNewListener(() -> {
                if(isAd){
                    // Requests a rewarded video from KsNewRewardVideoAd through AdUtil. A load
                    // error only shows a retry toast and leaves the count unchanged.
                    AdUtil.getInstance().get(this).setAdLoad(new AdBuilder(KsNewRewardVideoAd.getInstance()).setRetry(ads).setListener(new AdListener() {
                        @Override
                        public void onError() {
                            super.onError();
                            MyToast.show("视频加载失败,请重试!");

                        }

                        @Override
                        public void onRewardVerify() {
                            // Only a verified reward adds one to the stored count; show() then
                            // picks the next prompt.
                            DataUtils.getInstance().setAmount(DataUtils.getInstance().getAmount()+1);
                            CartoonFragment.this.show();
                        }
                    }).show());
                }else {
                    // Reached only from the success dialog, when the count equals the threshold.
                    DataUtils.getInstance().setUnlock(true);
                }
            });
            adDialog.setOnDismissListener(dialogInterface -> {
                adDialog=null;
            });

            showDialogSafety(getActivity(), adDialog);
        }

    }
    @Override
    public void onResume() {
        super.onResume();

    }
    /**
     * The HomeContacts.View callbacks from here to the end have empty bodies, so presenter results
     * are not shown in this fragment.
     */
    @Override
    public void OnGetinfo(Game data) {

    }

    @Override
    public void OnBannertuijian(Cartoon_D data) {

    }

    @Override
    public void OnDay(Cartoon data) {

    }

    @Override
    public void OnDownloader(Game data) {

    }

    @Override
    public void OnGetComicSections(ComicSections sections) {

    }

    @Override
    public void OnManhua(BaseResult<List<Mahua>> data) {

    }

    @Override
    public void OnCpsGame(BaseResult<List<CpsGame>> data) {

    }

    @Override
    public void OnQuery(BaseResult<ID> data) {

    }

    @Override
    public void OnGet_info(Game data) {

    }

    @Override
    public void OnRequest(BaseResult<Rta> data) {

    }
    @Override
    public void OnGame(BaseResult<CpsGame> data) {

    }

    @Override
    public void OnReport(BaseResult<Object> data) {

    }
}

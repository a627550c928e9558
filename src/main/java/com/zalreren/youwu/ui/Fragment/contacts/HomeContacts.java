/*
 * Links home screens to HomePresenter: views start requests through Presenter methods, and the
 * presenter pushes results back through View callbacks. Every callback has an empty default, so
 * adding one does not break existing screens.
 */
package com.zalreren.youwu.ui.Fragment.contacts;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.zalreren.Rta;
import com.zalreren.youwu.base.BasePresenter;
import com.zalreren.youwu.base.BaseResult;
import com.zalreren.youwu.base.BaseView;
import com.zalreren.youwu.entity.Cartoon;
import com.zalreren.youwu.entity.Cartoon_D;
import com.zalreren.youwu.entity.ClassType;
import com.zalreren.youwu.entity.ComicSections;
import com.zalreren.youwu.entity.CpsGame;
import com.zalreren.youwu.entity.Game;
import com.zalreren.youwu.entity.ID;
import com.zalreren.youwu.entity.LongVideo;
import com.zalreren.youwu.entity.Mahua;

import java.util.List;

/**
 * Contract for the home screens. Each screen overrides only the callbacks it uses.
 */
public interface HomeContacts {
    /**
     * The second type argument is rxlifecycle's FragmentEvent; BaseView itself declares no
     * methods.
     */
    interface View extends BaseView<Presenter, FragmentEvent> {

        /**
         * Receives the full BaseResult, code included; LongVideoFragment uses the data only when
         * the code is 200.
         */
        default void OnLongVideo(BaseResult<List<LongVideo>> result) {
        }

        default void OnCatagory(BaseResult<List<ClassType>> result) {
        }

        /**
         * Some callbacks take the entity directly instead of a BaseResult, so no response code
         * reaches them.
         */
        default void OnGetinfo(Game data) {
        }

        default void OnBannertuijian(Cartoon_D data) {
        }

        default void OnDay(Cartoon data) {
        }

        default void OnDownloader(Game data) {
        }

        default void OnGetComicSections(ComicSections sections) {
        }

        default void OnManhua(BaseResult<List<Mahua>> data) {
        }

        default void OnCpsGame(BaseResult<List<CpsGame>> data) {
        }

        default void OnQuery(BaseResult<ID> data) {
        }

        default void OnGet_info(Game data) {
        }

        default void OnRequest(BaseResult<Rta> data) {
        }

        default void OnGame(BaseResult<CpsGame> data) {
        }

        default void OnReport(BaseResult<Object> data) {
        }
    }

    interface Presenter extends BasePresenter {
        void Catagory_video();

        /**
         * In LongVideoFragment, label is the category from the fragment arguments and name is an
         * empty string.
         */
        void Long(int page, int limit, int label, String name);
    }
}

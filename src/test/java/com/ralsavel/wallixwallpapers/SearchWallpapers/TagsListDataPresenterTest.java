/*
 * Tests TagsListDataPresenter against the test server through a RecordingView that logs each view
 * callback in order. A successful fetch must log show, hide, success and hand over the tags list.
 * With the server stopped it must log show, hide, error, with no onFail. The server is brought
 * back after each test.
 */
package com.ralsavel.wallixwallpapers.SearchWallpapers;

import static org.junit.Assert.assertEquals;

import com.ralsavel.wallixwallpapers.SearchWallpapers.model.TagsData;
import com.ralsavel.wallixwallpapers.TestHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TagsListDataPresenterTest {

    static {
        TestHarness.server();
    }

    @After
    public void restartServer() {
        TestHarness.server();
    }

    /**
     * Records what the presenter hands its view, in order.
     */
    static class RecordingView implements TagsListDataView {
        final ArrayList<String> calls = new ArrayList<>();
        /**
         * Holds the list from the last onSuccessTagsLoading, and stays null until that call.
         */
        ArrayList<TagsData> tags;

        @Override
        public void showProgressBar() {
            calls.add("show");
        }

        @Override
        public void hideProgressBar() {
            calls.add("hide");
        }

        @Override
        public void onSuccessTagsLoading(ArrayList<TagsData> arrayList) {
            tags = arrayList;
            calls.add("success");
        }

        @Override
        public void onFail(String message) {
            // The message is kept in the entry, so an unexpected failure shows its text in the
            // assertion message.
            calls.add("fail " + message);
        }

        @Override
        public void onError() {
            calls.add("error");
        }
    }

    @Test
    public void deliversTheTagList() {
        RecordingView view = new RecordingView();
        new TagsListDataPresenter(view).getWallpaperTagsData();
        // Three entries mean one show, one hide and one outcome. The fetch completes
        // asynchronously, hence the wait.
        TestHarness.waitUntil(() -> view.calls.size() == 3);
        assertEquals("[show, hide, success]", view.calls.toString());
        // The first tag, id "1" and name "green", comes from the test server's tag list.
        assertEquals("1", view.tags.get(0).getId());
        assertEquals("green", view.tags.get(0).getName());
    }

    @Test
    public void aDeadServerEndsInOnError() {
        TestHarness.stop();
        RecordingView view = new RecordingView();
        new TagsListDataPresenter(view).getWallpaperTagsData();
        TestHarness.waitUntil(() -> view.calls.size() == 3);
        assertEquals("[show, hide, error]", view.calls.toString());
    }
}

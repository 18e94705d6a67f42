/*
 * Tests the account info and login record screens against a mock forum server started before each
 * test and shut down after it. A test seeds the logged-in uid through TestUsers, queues answers
 * that the server hands out in order, one per request, and polls the main looper through
 * ForumApi.await until the screen shows the result. The tests cover the redirect to login, the
 * registration date with its "-" fallback, paging of records while scrolling, and the empty and
 * retry states.
 */
package com.jalsatra.forum.activity.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.jalsatra.forum.ForumApi;
import com.jalsatra.forum.R;
import com.jalsatra.forum.TestUsers;
import com.jalsatra.forum.activity.LoginActivity;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = ForumApi.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Builds one answer page: page(20, 5, 25) gives five rows with times t20 to t24 and a total of
     * 25.
     */
    private static String page(int from, int count, int total) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) list.append(',');
            list.append("{\"time\":\"t").append(from + i).append("\",\"device\":\"d\",\"ip\":\"1.2.3.4\"}");
        }
        return "{\"ret\":0,\"text\":\"\",\"data\":{\"total\":" + total + ",\"regdate\":\"2021-03-15\",\"list\":[" + list + "]}}";
    }

    @Test
    public void loggedOutOpensLogin() {
        // With no uid stored, both screens start LoginActivity and finish themselves instead of
        // loading anything.
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertTrue(info.isFinishing());
        LoginRecordActivity records = Robolectric.buildActivity(LoginRecordActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(records).getNextStartedActivity().getComponent().getClassName());
        assertTrue(records.isFinishing());
    }

    @Test
    public void accountInfoShowsRegdateOrDash() throws Exception {
        TestUsers.login(42);
        server.enqueue(ForumApi.json(page(0, 1, 1)));
        final AccountInfoActivity a = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        // The condition polls the view, because the answer arrives asynchronously and setup
        // returns before it does.
        ForumApi.await(() -> a.registerTimeView.length() > 0);
        assertEquals("2021-03-15", a.registerTimeView.getText().toString());
        RecordedRequest request = server.takeRequest();
        // The first load asks for page 1 with 20 rows and sends the stored uid 42 as the uid
        // header.
        assertEquals("/user/login-records?page=1&page_size=20", request.getPath());
        assertEquals("42", request.getHeader("uid"));
        a.loginRecordLayout.performClick();
        assertEquals(LoginRecordActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        server.enqueue(ForumApi.json("{\"ret\":0,\"data\":{\"total\":0,\"regdate\":\"\",\"list\":[]}}"));
        server.enqueue(ForumApi.json("{\"ret\":1,\"text\":\"请先登录\"}"));
        server.enqueue(new MockResponse().setResponseCode(500));
        // Each new activity takes the next queued answer: an empty date, an error ret of 1, then
        // HTTP 500; all three must show "-".
        for (int i = 0; i < 3; i++) {
            final AccountInfoActivity b = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
            ForumApi.await(() -> b.registerTimeView.length() > 0);
            assertEquals("-", b.registerTimeView.getText().toString());
        }
    }

    @Test
    public void loginRecordsPageOnScrollAndStopAtTotal() throws Exception {
        TestUsers.login(42);
        // 25 rows in total arrive as a full first page of 20 and a second page of 5.
        server.enqueue(ForumApi.json(page(0, 20, 25)));
        server.enqueue(ForumApi.json(page(20, 5, 25)));
        final LoginRecordActivity a = Robolectric.buildActivity(LoginRecordActivity.class).setup().get();
        ForumApi.await(() -> a.adapter.getItemCount() == 20);
        assertEquals(View.GONE, a.loadingView.getVisibility());
        // Measuring and laying out gives the list a real size; without it scrollBy would not reach
        // the end and no next page would be requested.
        a.recordsView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        a.recordsView.layout(0, 0, 480, 800);
        a.recordsView.scrollBy(0, 100000);
        ForumApi.await(() -> a.adapter.getItemCount() == 25);
        assertEquals("t24", a.adapter.getData().get(24).getTime());
        // The first takeRequest discards the page 1 request, so the next one is page 2.
        server.takeRequest();
        assertEquals("/user/login-records?page=2&page_size=20", server.takeRequest().getPath());
        a.recordsView.scrollBy(0, 100000);
        // After 25 of 25 rows, scrolling to the end again sends no third request.
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void loginRecordsEmptyAndRetryAfterFailure() throws Exception {
        TestUsers.login(42);
        // The first load fails with HTTP 500; the retry gets an empty page with a total of 0.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(ForumApi.json(page(0, 0, 0)));
        final LoginRecordActivity a = Robolectric.buildActivity(LoginRecordActivity.class).setup().get();
        // Child 1 of the loading view is the message text; it shows the failure text and also acts
        // as the retry button.
        final TextView message = (TextView) a.loadingView.getChildAt(1);
        ForumApi.await(() -> message.getText().toString().startsWith("加载失败"));
        message.performClick();
        ForumApi.await(() -> "暂无登录记录".equals(message.getText().toString()));
        // With no records the loading view stays visible and holds the empty text instead of
        // hiding.
        assertEquals(View.VISIBLE, a.loadingView.getVisibility());
        assertEquals(2, server.getRequestCount());
        // rl_finish is the back control in the title bar.
        a.findViewById(R.id.rl_finish).performClick();
        assertTrue(a.isFinishing());
    }
}

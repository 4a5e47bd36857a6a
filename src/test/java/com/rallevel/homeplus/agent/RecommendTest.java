/*
 * Robolectric tests for an agent recommending customers and following them up, signed in as an
 * agent with dictionaries synced before each test. The recommend helper walks the add form through
 * the project chooser and, when asked, the house chooser. Robolectric does not launch the started
 * choosers, so the helper builds each one from the peeked intent and passes its choice back with
 * answer. The tests check a new recommendation, a rejected duplicate with a short phone number,
 * and following a customer's contracts and withdrawing a pending recommendation.
 */
package com.rallevel.homeplus.agent;

import android.app.Activity;
import android.content.Intent;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.ui.activity.agent.*;
import com.rallevel.homepluslib.widget.dialog.MessageDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** N2: recommending a customer with a project and a house; N3: following my customers, their projects and contracts, withdrawing a recommendation. */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest extends AgentTestSupport {

    @Before
    public void agent() throws Exception {
        signInAgent();
        syncDictionaries();
    }

    /** Fills in a new customer and picks the project (and the house, when given) through the choosers. */
    private static AddRecommenderActivity recommend(Activity list, String name, String mobile, String project, String house) throws Exception {
        // The form is taken from the screen that the list's add button starts, then the name and
        // mobile are typed.
        tap(list.findViewById(R.id.recommen_add));
        AddRecommenderActivity add = follow(list, AddRecommenderActivity.class);
        type(add, R.id.add_new_name, name);
        type(add, R.id.add_new_phone, mobile);
        tap(add.findViewById(R.id.intent_project_ll));
        // The chooser is built from the intent the form asked a result for, because Robolectric
        // does not start it.
        Activity projects = open(ChoiceProjectActivity.class, shadowOfAsked(add));
        expectShown(projects, project);
        tapText(projects, project);
        tap(projects.findViewById(R.id.btn_return));
        // After the return tap, answer hands the chooser's outcome to the form, and the project
        // field must then show the choice.
        answer(add, projects);
        assertEquals(project, text(add, R.id.intent_project));
        // A null house skips the house chooser, so the recommendation names only a project.
        if (house != null) {
            tap(add.findViewById(R.id.intent_property_ll));
            Activity houses = open(ChoiceHouseActivity.class, shadowOfAsked(add));
            expectShown(houses, house);
            tapText(houses, house);
            tap(houses.findViewById(R.id.btn_return));
            answer(add, houses);
            assertEquals(house, text(add, R.id.intent_property));
        }
        // The form is returned right after submitting, so each caller checks success or refusal
        // itself.
        tap(add.findViewById(R.id.tv_invite));
        return add;
    }

    private static android.content.Intent shadowOfAsked(Activity a) {
        // peek reads the latest for-result intent without taking it off the queue.
        return org.robolectric.Shadows.shadowOf(a).peekNextStartedActivityForResult().intent;
    }

    @Test
    public void aNewCustomerIsRecommendedToAProjectAndHouse() throws Exception {
        Activity list = open(MyRecommenderActivity.class);
        expectShown(list, "赵雪");
        AddRecommenderActivity add = recommend(list, "周杰", "13655556666", "天河公寓", "天河公寓3栋1202");
        // A successful recommendation closes the form.
        assertTrue(waitFor(add::isFinishing));
        assertTrue(toasted("推荐成功").call());
        expectShown(list, "周杰");
        // The new row's status shows the customer as new.
        assertEquals("新客户", text(inRow(list, "周杰", R.id.tv_status)));
    }

    @Test
    public void theSameCustomerCannotBeRecommendedToTheSameProjectTwice() throws Exception {
        Activity list = open(MyRecommenderActivity.class);
        expectShown(list, "陈晨");
        // The seeded 陈晨 with this mobile is already recommended to the same project, so the server
        // refuses the repeat.
        AddRecommenderActivity add = recommend(list, "陈晨", "13700001111", "天河公寓", null);
        assertTrue(waitFor(toasted("该客户已被推荐到此门店")));
        // After a refusal the form stays open for correction.
        assertFalse(add.isFinishing());
        // Seven digits fail the client's 11-digit check before any request is made.
        type(add, R.id.add_new_phone, "1370000");
        tap(add.findViewById(R.id.tv_invite));
        assertTrue(toasted("请填写正确11位手机号").call());
    }

    @Test
    public void aCustomersProjectsAndContractsAreFollowedAndAPendingRecommendationWithdrawn() throws Exception {
        Activity list = open(MyRecommenderActivity.class);
        expectShown(list, "陈晨");
        // The call icon of the row starts an ACTION_DIAL intent with a tel: URI of that customer's
        // mobile.
        tap(inRow(list, "陈晨", R.id.iv_call));
        Intent dial = org.robolectric.Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700001111", dial.getDataString());
        // The list activity is still used after the dial check, and this tap opens the customer's
        // detail.
        tapText(list, "陈晨");
        Activity detail = follow(list, RecommenderDetailActivity.class);
        expectShown(detail, "天河公寓");
        assertNotNull(shown(detail, "查看签约详情"));
        // Tapping the contract area reveals the contract, whose rent shows 4800.
        tap(detail.findViewById(R.id.rec_detail_contract_layout));
        assertNotNull(shown(detail, "4800"));

        // The same list opens a second customer, whose project recommendation is still pending.
        tapText(list, "赵雪");
        Activity zhao = follow(list, RecommenderDetailActivity.class);
        expectShown(zhao, "海珠青年社区");
        tapText(zhao, "海珠青年社区");
        Activity project = follow(zhao, RecProjectDetailActivity.class);
        expectShown(project, "撤销推荐");
        tapText(project, "撤销推荐");
        // Withdrawal happens only after the confirm button in the dialog.
        tap(dialog().findViewById(R.id.txtConfirm));
        assertTrue(waitFor(toasted("撤销推荐成功")));
        expectShown(project, "已失效");
        // The customer detail behind the project screen must also show the recommendation as
        // lapsed.
        expectShown(zhao, "已失效");

        // Opened with no customer in its intent, the project detail closes at once with a toast.
        Activity noCustomer = open(RecProjectDetailActivity.class);
        assertTrue(noCustomer.isFinishing());
        assertTrue(toasted("客户不能为空").call());
    }
}

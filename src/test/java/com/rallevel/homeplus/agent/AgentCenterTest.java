/*
 * Exercises the agent center with the AgentTestSupport helpers. notAnAgentYet revokes the demo
 * tenant's agent status and signs in before each test, so AgentCenterActivity first asks for
 * AgentAuthActivity for a result. The main case completes authentication, returns its result and
 * resumes the center, then compares the figures with the server's broker info. It also decodes the
 * share QR code and follows the rules link. The other cases cover the form's checks and leaving
 * authentication.
 */
package com.rallevel.homeplus.agent;

import android.app.Activity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.ui.activity.agent.AgentAuthActivity;
import com.rallevel.homeplus.ui.activity.agent.AgentCenterActivity;
import com.rallevel.homeplus.ui.activity.others.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.Collections;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** N1: the agent center with its figures, share code and rules; authentication of a user who is not an agent yet. */
@RunWith(RobolectricTestRunner.class)
public class AgentCenterTest extends AgentTestSupport {

    @Before
    public void notAnAgentYet() throws Exception {
        // Revoking first means each test starts as a non-agent, whatever earlier tests did.
        backend.agents.revoke(ME);
        signIn();
    }

    @Test
    public void aUserAuthenticatesAndSeesTheAgentCenter() throws Exception {
        // The controller is kept so the center can be paused and resumed later.
        ActivityController<AgentCenterActivity> controller = Robolectric.buildActivity(AgentCenterActivity.class).setup();
        AgentCenterActivity center = controller.get();
        // The pending request's intent is reused twice: to open the form and to hand its result
        // back.
        android.content.Intent asked = shadowOf(center).getNextStartedActivityForResult().intent;
        Activity auth = open(AgentAuthActivity.class, asked);
        // The mobile field arrives filled with the signed-in phone, ME.
        assertEquals(ME, text(auth, R.id.agent_auth_mobile));
        type(auth, R.id.agent_auth_name, "张三");
        type(auth, R.id.agent_auth_idcard, "440101199001011233");
        tap(auth.findViewById(R.id.agent_auth_submit));
        assertTrue(waitFor(auth::isFinishing));
        assertTrue(toasted("经纪人认证成功").call());
        // Success also updates the in-memory user, so getIsBroker reads 1.
        assertEquals(1, AppApplication.userData.getIsBroker());
        // receiveResult delivers the auth screen's result code and intent to the center, and the
        // center is then paused and resumed before its figures are read.
        shadowOf(center).receiveResult(asked, Activity.RESULT_OK, shadowOf(auth).getResultIntent());
        controller.pause().resume();
        com.google.gson.JsonObject info = post(ApiUrls.brokerInfoUrl, "{}", token()).getAsJsonObject("data");
        // Expected figures are taken from the server's broker info rather than fixed amounts. For
        // example, a balanceCommission of 12.5 must show as "¥12.5".
        assertTrue(waitFor(() -> ("¥" + info.get("balanceCommission").getAsString()).equals(text(center, R.id.agent_commission_total))));
        assertEquals("累计佣金 ¥" + info.get("totalCommission").getAsString(), text(center, R.id.agent_commission_all));
        assertEquals(info.get("inviteCount").getAsString(), text(center, R.id.agent_invitation_num));
        assertEquals(info.get("recommendCount").getAsString(), text(center, R.id.agent_recommend_num));
        // The distribution count is not compared with a server value; it only has to be filled in.
        assertTrue(waitFor(() -> !text(center, R.id.agent_distribution_num).isEmpty()));

        tap(center.findViewById(R.id.agent_share_ll));
        assertTrue(dialog().isShowing());
        // The expected link joins the host, the share path, the user's id and the phone as query
        // parameters.
        String link = host + ApiUrls.brokerShareUrl + "?recommenderId=" + AppApplication.userData.getId() + "&recommenderMobile=" + ME;
        BufferedImage code = ImageIO.read(new URL(link));
        int[] pixels = code.getRGB(0, 0, code.getWidth(), code.getHeight(), null, 0, code.getWidth());
        // The image is read from that same link, and its pixels feed the reader. PURE_BARCODE
        // tells the reader the image holds only the code, and the decoded text must equal the
        // link.
        assertEquals("the share code names the agent's link", link, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))), Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText());
        // Earlier started intents are cleared so that started() finds the help page's intent.
        shadowOf(center).clearNextStartedActivities();
        tap(center.findViewById(R.id.iv_help));
        assertTrue(started(center, WebViewActivity.class).getStringExtra("extra_url").endsWith("/crm/preview/page/broker-brokerRule"));
    }

    @Test
    public void authenticationNeedsNameIdCardAndAnAgentAsInviter() throws Exception {
        Activity auth = open(AgentAuthActivity.class);
        // An empty submit names the first missing field. The checks run name, then ID card, then
        // the inviter, which the server checks.
        tap(auth.findViewById(R.id.agent_auth_submit));
        assertTrue(toasted("请输入姓名").call());
        type(auth, R.id.agent_auth_name, "张三");
        tap(auth.findViewById(R.id.agent_auth_submit));
        assertTrue(toasted("请输入身份证").call());
        type(auth, R.id.agent_auth_idcard, "440101199001011233");
        // This inviter phone is not an agent, so the server refuses and the user stays a non-agent
        // with broker 0.
        type(auth, R.id.agent_auth_invite_number, "13911112222");
        tap(auth.findViewById(R.id.agent_auth_submit));
        assertTrue(waitFor(toasted("邀请人不是经纪人")));
        assertTrue(!auth.isFinishing());
        assertEquals(0, AppApplication.userData.getIsBroker());
    }

    @Test
    public void leavingTheAuthenticationClosesTheCenter() throws Exception {
        AgentCenterActivity center = open(AgentCenterActivity.class);
        android.content.Intent asked = shadowOf(center).getNextStartedActivityForResult().intent;
        assertEquals(AgentAuthActivity.class.getName(), asked.getComponent().getClassName());
        // Cancelling the authentication must finish the center as well.
        shadowOf(center).receiveResult(asked, Activity.RESULT_CANCELED, null);
        assertTrue(center.isFinishing());
    }
}

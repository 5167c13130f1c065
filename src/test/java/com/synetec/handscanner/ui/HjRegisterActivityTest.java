/*
 * Drives registration and then the forgotten-password path, checking the requests each screen
 * sends. A click with no phone number only raises a toast. With a number, the same button asks for
 * a code, and the filled form sends phone, code and password. The reset request must carry the
 * phone and code typed on the forgot screen.
 */
package com.synetec.handscanner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.synetec.handscanner.LoggedIn;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Register by mobile number and SMS code; a forgotten password is reset after the SMS code is checked. */
@RunWith(RobolectricTestRunner.class)
public class HjRegisterActivityTest {
	/**
	 * Screens are opened through this rule, and their requests are read back from it by action
	 * name.
	 */
	@Rule
	public final LoggedIn job = new LoggedIn("register.json");

	private static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	@Test
	public void registersAndResetsAPassword() {
		HjRegisterActivity register = job.open(HjRegisterActivity.class);
		register.findViewById(R.id.btn_one_key_register_getvalidate).performClick();
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		// No CanRegisterMobile call has been made yet, so the empty phone is caught before any
		// request goes out.
		assertTrue(job.calls("CanRegisterMobile").isEmpty());
		type(register, R.id.et_one_key_register_phone, "13900002222");
		register.findViewById(R.id.btn_one_key_register_getvalidate).performClick();
		assertEquals("13900002222", job.lastCall("SendMobileVerifyCode").get("Phone"));
		((CompoundButton) register.findViewById(R.id.ck_myAgree)).setChecked(true);
		type(register, R.id.et_one_key_register_validate, "654321");
		type(register, R.id.et_one_key_register_pass, "pass99");
		type(register, R.id.et_one_key_register_confirm_pass, "pass99");
		register.findViewById(R.id.register_next_Btn).performClick();
		Map<String, Object> sent = job.lastCall("UserCenterAction.RegisterAdminUserForMobile");
		// Registration sends the password as typed.
		assertEquals("13900002222|654321|pass99", sent.get("phone") + "|" + sent.get("code") + "|" + sent.get("pwd"));
		// The success panel is awaited with settle, whose result must be true.
		assertTrue(job.settle(() -> register.findViewById(R.id.ly_sucess).getVisibility() == View.VISIBLE));
		assertEquals("恭喜您,成为汽配云注册用户(V1级别)!", ((TextView) register.findViewById(R.id.tv_congratulate_content)).getText().toString());

		HjForgetPwdActivity forgot = job.open(HjForgetPwdActivity.class);
		type(forgot, R.id.et_phone, "13800000000");
		type(forgot, R.id.et_validate, "112233");
		forgot.findViewById(R.id.bn_submit).performClick();
		assertEquals("112233", job.lastCall("CheckMobileVerifyCode").get("Code"));
		// Opened with the intent the forgot screen started, so it gets whatever that screen put in
		// it.
		ResetPassActivity reset = job.open(ResetPassActivity.class, job.started(ResetPassActivity.class));
		type(reset, R.id.et_pass, "newpass1");
		type(reset, R.id.et_confirm_pass, "newpass1");
		reset.findViewById(R.id.bn_submit).performClick();
		sent = job.lastCall("MobileResetNewPassword");
		// Unlike registration, the password is expected as StringUtil.encrypt of the typed text.
		assertEquals("13800000000|112233|" + StringUtil.encrypt("newpass1"), sent.get("phone") + "|" + sent.get("verifycode") + "|" + sent.get("pwd"));
		job.started(AlterPassSucessActivity.class);
	}
}

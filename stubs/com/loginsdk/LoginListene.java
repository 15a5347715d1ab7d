package com.loginsdk;

import com.common.PayResultMessage;

/**
 * Stand-in for the sign-in SDK's listener: sign-in results and purchase answers.
 */
public interface LoginListene {
    void loginLisetnerSuccess(String userId, String token);

    void loginLisetnerErro(String sErroInfo);

    void IssueOrders(PayResultMessage payResultMessage);
}

package org.jar.bloc;

/**
 * Stand-in for BlocSDK's player data.
 */
public interface IUserData {
    void setLevel(int level);

    void setLevelExp(long levelExp);

    void setVipLevel(int vipLevel);

    void setVipScore(long vipScore);

    void setSumPay(int sumPay);

    void setGold1(long gold1);

    void setGold2(long gold2);
}

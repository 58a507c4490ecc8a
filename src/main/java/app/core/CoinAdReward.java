package app.core;

/**
 * Result of a coin task's ad request: the coins it grants ("data": the raw amount the server
 * sent, "reward": the amount granted) and the red packet amount offered after it.
 */
public class CoinAdReward {
    public int data;
    public int reward;
    public int redPacketInfo;

    public CoinAdReward(int data, int reward, int redPacketInfo) {
        this.data = data;
        this.reward = reward;
        this.redPacketInfo = redPacketInfo;
    }

    public int getData() {
        return data;
    }

    public int getRawData() {
        return data;
    }

    public int getReward() {
        return reward;
    }

    public int getCoin() {
        return reward;
    }

    public int getRedPacketInfo() {
        return redPacketInfo;
    }
}

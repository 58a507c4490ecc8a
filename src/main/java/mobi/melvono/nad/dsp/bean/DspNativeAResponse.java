/*
 * Holds a bid response in the same three-level shape as DspBannerResponse: the response, a list of
 * seat bids, and a list of bids in each. The only difference in shape is the extra bundle field on
 * each bid. All fields are public, with getters and setters and no checks, so lists may be null or
 * empty.
 */
package mobi.melvono.nad.dsp.bean;

import java.util.List;

public class DspNativeAResponse {

    public String bidid;
    public String cur;
    public String id;

    /**
     * Null until set; callers reaching a bid must guard this list, the chosen seat bid, and its
     * inner bid list in turn.
     */
    public List<SeatbidBean> seatbid;

    public String getBidid() {
        return bidid;
    }

    public String getCur() {
        return cur;
    }

    public String getId() {
        return id;
    }

    public List<SeatbidBean> getSeatbid() {
        return seatbid;
    }

    public void setBidid(String bidid) {
        this.bidid = bidid;
    }

    public void setCur(String cur) {
        this.cur = cur;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSeatbid(List<SeatbidBean> seatbid) {
        this.seatbid = seatbid;
    }

    /**
     * Static nested, so it can be created without an enclosing response; its fields mirror the
     * banner seat bid.
     */
    public static class SeatbidBean {

        public List<BidBean> bid;
        public String seat;

        public List<BidBean> getBid() {
            return bid;
        }

        public String getSeat() {
            return seat;
        }

        public void setBid(List<BidBean> bid) {
            this.bid = bid;
        }

        public void setSeat(String seat) {
            this.seat = seat;
        }

        public static class BidBean {

            public String adid;
            /**
             * Stored as received; nothing in this class parses it.
             */
            public String adm;

            public List<String> adomain;
            /**
             * The element type is left open, so entries come back as Objects that the caller must
             * cast.
             */
            public List<?> attr;

            public String cid;
            public String crid;

            public String id;
            public String impid;

            public String iurl;
            /**
             * Stored as a plain URL string; nothing here requests it.
             */
            public String nurl;

            /**
             * Held as a raw string, so any structure inside it must be parsed separately.
             */
            public String ext;

            /**
             * A primitive double, so a missing price reads as 0.0.
             */
            public double price;
            /**
             * The one field not present on the banner bid; it is null when absent.
             */
            public String bundle;

            public String getAdid() {
                return adid;
            }

            public String getAdm() {
                return adm;
            }

            public List<String> getAdomain() {
                return adomain;
            }

            public List<?> getAttr() {
                return attr;
            }

            public String getBundle() {
                return bundle;
            }

            public String getCid() {
                return cid;
            }

            public String getCrid() {
                return crid;
            }

            public String getExt() {
                return ext;
            }

            public String getId() {
                return id;
            }

            public String getImpid() {
                return impid;
            }

            public String getIurl() {
                return iurl;
            }

            public String getNurl() {
                return nurl;
            }

            public double getPrice() {
                return price;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }

            public void setAdm(String adm) {
                this.adm = adm;
            }

            public void setAdomain(List<String> adomain) {
                this.adomain = adomain;
            }

            public void setAttr(List<?> attr) {
                this.attr = attr;
            }

            public void setBundle(String bundle) {
                this.bundle = bundle;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public void setCrid(String crid) {
                this.crid = crid;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImpid(String impid) {
                this.impid = impid;
            }

            public void setIurl(String iurl) {
                this.iurl = iurl;
            }

            public void setNurl(String nurl) {
                this.nurl = nurl;
            }

            public void setPrice(double price) {
                this.price = price;
            }
        }
    }
}

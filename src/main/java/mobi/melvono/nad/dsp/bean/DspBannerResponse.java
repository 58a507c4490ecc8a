/*
 * Holds a bid response as three levels of plain holders. The response carries ids, a currency code
 * and a list of seat bids; each seat bid holds a list of bids; each bid carries ad markup, URLs
 * and a price. All fields are public, with matching getters and setters and no checks, so any list
 * may be null or empty and readers must guard both before indexing.
 */
package mobi.melvono.nad.dsp.bean;

import java.util.List;

public class DspBannerResponse {

    public String bidid;
    public String cur;
    public String id;

    /**
     * Stays null until set; a reader taking the first bid must check this list and then each inner
     * bid list.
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
     * Static nested, so instances can be created on their own without an enclosing response.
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
             * The markup is stored as a string exactly as received; nothing in this class parses
             * it.
             */
            public String adm;

            public List<String> adomain;
            /**
             * The element type is left open, so readers get plain Objects and must cast each entry
             * themselves.
             */
            public List<?> attr;

            public String cid;
            public String crid;
            /**
             * Kept as a raw string here, unlike the Object-typed ext of DspAppBean, so any
             * structure inside it must be parsed separately.
             */
            public String ext;

            public String id;
            public String impid;
            public String iurl;
            public String nurl;
            /**
             * A primitive double, so a missing price reads as 0.0 rather than null.
             */
            public double price;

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

/*
 * Carries descriptive data about an app as a plain mutable holder. Every field is public and also
 * has a matching getter and setter, so callers may read or write either way, with no checks. A
 * nested Publisher holder keeps an id and a name. toString on both renders every field for
 * logging.
 */
package mobi.melvono.nad.dsp.bean;

import java.util.List;

public class DspAppBean {

    public String id;
    public String name;
    public String bundle;

    public String domain;
    public String storeurl;

    /**
     * Category lists stay null until set, because nothing creates an empty list, so readers must
     * check for null before iterating.
     */
    public List<String> cat;
    public List<String> sectioncat;
    public List<String> pagecat;

    public String ver;
    /**
     * Unset int flags stay 0, so an absent value cannot be told apart from an explicit 0.
     */
    public int privacypolicy;
    public int paid;
    public Publisher publisher;
    /**
     * Typed as Object so that any nested value can be stored without a fixed shape; callers must
     * cast or inspect it themselves.
     */
    public Object content;
    public String keywords;
    public Object ext;

    public String getBundle() {
        return bundle;
    }

    public List<String> getCat() {
        return cat;
    }

    public Object getContent() {
        return content;
    }

    public String getDomain() {
        return domain;
    }

    public Object getExt() {
        return ext;
    }

    public String getId() {
        return id;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getName() {
        return name;
    }

    public List<String> getPagecat() {
        return pagecat;
    }

    public int getPaid() {
        return paid;
    }

    public int getPrivacypolicy() {
        return privacypolicy;
    }

    public Publisher getPublisher() {
        return publisher;
    }

    public List<String> getSectioncat() {
        return sectioncat;
    }

    public String getStoreurl() {
        return storeurl;
    }

    public String getVer() {
        return ver;
    }

    public void setBundle(String bundle) {
        this.bundle = bundle;
    }

    public void setCat(List<String> cat) {
        this.cat = cat;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setExt(Object ext) {
        this.ext = ext;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPagecat(List<String> pagecat) {
        this.pagecat = pagecat;
    }

    public void setPaid(int paid) {
        this.paid = paid;
    }

    public void setPrivacypolicy(int privacypolicy) {
        this.privacypolicy = privacypolicy;
    }

    public void setPublisher(Publisher publisher) {
        this.publisher = publisher;
    }

    public void setSectioncat(List<String> sectioncat) {
        this.sectioncat = sectioncat;
    }

    public void setStoreurl(String storeurl) {
        this.storeurl = storeurl;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes while lists, ints and objects are not, so a null
        // string shows as 'null' and a null list as null. The publisher part comes from
        // Publisher.toString.
        return "DspAppBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", bundle='" + bundle + '\'' +
                ", domain='" + domain + '\'' +
                ", storeurl='" + storeurl + '\'' +
                ", cat=" + cat +
                ", sectioncat=" + sectioncat +
                ", pagecat=" + pagecat +
                ", ver='" + ver + '\'' +
                ", privacypolicy=" + privacypolicy +
                ", paid=" + paid +
                ", publisher=" + publisher +
                ", content=" + content +
                ", keywords='" + keywords + '\'' +
                ", ext=" + ext +
                '}';
    }

    /**
     * Static, so it can be built and filled on its own without an enclosing DspAppBean instance.
     */
    public static class Publisher {
        public String id;
        public String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            // Example: with id "p1" and name unset, this renders as Publisher{id='p1',
            // name='null'}.
            return "Publisher{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }
}

/*
 * Holds one configurable request entry built through its nested Builder. Every field is final
 * except enabled, which callers may change after building.
 */
package app.core;

public class RequestConfig {
    public final String key;
    public final String name;
    public final String summary;
    public final String hint;
    public boolean enabled;
    public final String url;

    public static class Builder{

        /**
         * key and name default to null, while summary, hint and url default to empty strings
         * unless a setter passes null.
         */
        private String key = null;
        private String name = null;
        private String summary = "";
        private String hint = "";
        private String url = "";
        /**
         * The Builder has no setter for enabled, so every built config starts with enabled set to
         * false.
         */
        private boolean enabled = false;



        public Builder() {
        }

        public Builder setKey(String key)
        {
            this.key = key;
            return this;
        }

        public Builder setName(String name)
        {
            this.name = name;
            return this;
        }

        public Builder setSummary(String summary)
        {
            this.summary = summary;
            return this;
        }

        public Builder setHint(String hint)
        {
            this.hint = hint;
            return this;
        }

        public Builder setUrl(String url){
            this.url = url;
            return this;
        }

        /**
         * Each call creates a new RequestConfig from the builder's current values, so one builder
         * can produce several configs.
         */
        public RequestConfig build()
        {
            return new RequestConfig(this);
        }
    }

    private RequestConfig(Builder builder)
    {
        key = builder.key;
        name = builder.name;
        summary = builder.summary;
        hint = builder.hint;
        enabled = builder.enabled;
        url = builder.url;
    }

}

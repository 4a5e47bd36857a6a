// Stand-in for the Baidu Location SDK (not served by any registry): only the members this app calls.
package com.baidu.location;

/**
 * Immutable address parts copied from a Builder; the joined address skips null parts, puts no
 * separator between parts, and is null when every part is null or empty.
 */
public final class Address {

    public final String country;
    public final String province;
    public final String city;
    public final String district;
    public final String street;
    /** The whole address: province, city, district and street joined. */
    public final String address;

    private Address(Builder builder) {
        country = builder.country;
        province = builder.province;
        city = builder.city;
        district = builder.district;
        street = builder.street;
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{province, city, district, street}) {
            if (part != null) {
                sb.append(part);
            }
        }
        address = sb.length() > 0 ? sb.toString() : null;
    }

    public static class Builder {
        private String country;
        private String province;
        private String city;
        private String district;
        private String street;

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder street(String street) {
            this.street = street;
            return this;
        }

        public Address build() {
            return new Address(this);
        }
    }
}

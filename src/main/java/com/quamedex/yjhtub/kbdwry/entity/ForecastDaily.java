/*
 * Holds one daily forecast as nested beans that have only getters and setters and no logic. Each
 * block pairs an int status with a value list. Temperature, weather, wind direction and wind speed
 * all reuse SunRiseSetBean.ValueBean as a pair of from/to strings. Getters return the stored
 * objects and lists themselves, so a caller's changes alter this instance.
 */
package com.quamedex.yjhtub.kbdwry.entity;

import java.util.List;

/**
 * Fields not set stay null (objects) or 0 (ints); nothing here fills defaults.
 */
public class ForecastDaily {

    /**
     * Air-quality block; its values are integers, unlike the string pairs used elsewhere.
     */
    private AqiBean aqi;
    /**
     * Precipitation block whose values are plain strings, not from/to pairs.
     */
    private PrecipitationProbabilityBean precipitationProbability;
    /**
     * Kept as a raw string; nothing in this class parses it.
     */
    private String pubTime;
    /**
     * Top-level status, separate from the status inside each nested block.
     */
    private int status;
    /**
     * The only block whose own ValueBean type is shared with the other blocks.
     */
    private SunRiseSetBean sunRiseSet;
    /**
     * Temperature values come as from/to string pairs plus a unit string.
     */
    private TemperatureBean temperature;
    private WeatherBean weather;
    /**
     * Groups direction and speed, each with its own status, unit and value list.
     */
    private WindBean wind;

    public AqiBean getAqi() {
        return aqi;
    }

    public PrecipitationProbabilityBean getPrecipitationProbability() {
        return precipitationProbability;
    }

    public String getPubTime() {
        return pubTime;
    }

    public int getStatus() {
        return status;
    }

    public SunRiseSetBean getSunRiseSet() {
        return sunRiseSet;
    }

    public TemperatureBean getTemperature() {
        return temperature;
    }

    public WeatherBean getWeather() {
        return weather;
    }

    public WindBean getWind() {
        return wind;
    }

    public void setAqi(AqiBean aqi) {
        this.aqi = aqi;
    }

    public void setPrecipitationProbability(PrecipitationProbabilityBean precipitationProbability) {
        this.precipitationProbability = precipitationProbability;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSunRiseSet(SunRiseSetBean sunRiseSet) {
        this.sunRiseSet = sunRiseSet;
    }

    public void setTemperature(TemperatureBean temperature) {
        this.temperature = temperature;
    }

    public void setWeather(WeatherBean weather) {
        this.weather = weather;
    }

    public void setWind(WindBean wind) {
        this.wind = wind;
    }

    /**
     * Besides its values, carries brand records with localized names.
     */
    public static class AqiBean {

        private BrandInfoBean brandInfo;
        private String pubTime;
        private int status;
        /**
         * Returned by reference; null until set.
         */
        private List<Integer> value;

        public BrandInfoBean getBrandInfo() {
            return brandInfo;
        }

        public String getPubTime() {
            return pubTime;
        }

        public int getStatus() {
            return status;
        }

        public List<Integer> getValue() {
            return value;
        }

        public void setBrandInfo(BrandInfoBean brandInfo) {
            this.brandInfo = brandInfo;
        }

        public void setPubTime(String pubTime) {
            this.pubTime = pubTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setValue(List<Integer> value) {
            this.value = value;
        }

        /**
         * Wraps a list of brand entries.
         */
        public static class BrandInfoBean {
            private List<BrandsBean> brands;

            public List<BrandsBean> getBrands() {
                return brands;
            }

            public void setBrands(List<BrandsBean> brands) {
                this.brands = brands;
            }

            /**
             * Each brand has an id, logo and url as strings, plus a set of names.
             */
            public static class BrandsBean {

                private String brandId;
                private String logo;
                private NamesBean names;
                private String url;

                public String getBrandId() {
                    return brandId;
                }

                public String getLogo() {
                    return logo;
                }

                public NamesBean getNames() {
                    return names;
                }

                public String getUrl() {
                    return url;
                }

                public void setBrandId(String brandId) {
                    this.brandId = brandId;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }

                public void setNames(NamesBean names) {
                    this.names = names;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                /**
                 * One string per locale; the field names are the locale tags, underscores
                 * included.
                 */
                public static class NamesBean {

                    private String en_US;
                    private String zh_CN;
                    private String zh_TW;

                    public String getEn_US() {
                        return en_US;
                    }

                    public String getZh_CN() {
                        return zh_CN;
                    }

                    public String getZh_TW() {
                        return zh_TW;
                    }

                    public void setEn_US(String en_US) {
                        this.en_US = en_US;
                    }

                    public void setZh_CN(String zh_CN) {
                        this.zh_CN = zh_CN;
                    }

                    public void setZh_TW(String zh_TW) {
                        this.zh_TW = zh_TW;
                    }
                }
            }
        }
    }

    /**
     * Only a status and a string list; no unit field.
     */
    public static class PrecipitationProbabilityBean {

        private int status;
        private List<String> value;

        public int getStatus() {
            return status;
        }

        public List<String> getValue() {
            return value;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setValue(List<String> value) {
            this.value = value;
        }
    }

    /**
     * Its nested ValueBean is the from/to pair type that the temperature, weather and wind blocks
     * also use.
     */
    public static class SunRiseSetBean {

        private int status;
        private List<ValueBean> value;

        public int getStatus() {
            return status;
        }

        public List<ValueBean> getValue() {
            return value;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setValue(List<ValueBean> value) {
            this.value = value;
        }

        /**
         * Two strings with no format checks, so from and to may hold any text, including null.
         */
        public static class ValueBean {

            private String from;
            private String to;

            public String getFrom() {
                return from;
            }

            public String getTo() {
                return to;
            }

            public void setFrom(String from) {
                this.from = from;
            }

            public void setTo(String to) {
                this.to = to;
            }
        }
    }

    /**
     * Adds a unit string to the shared status-plus-pairs layout.
     */
    public static class TemperatureBean {

        private int status;
        private String unit;
        /**
         * Declared as SunRiseSetBean.ValueBean, so each entry offers getFrom and getTo.
         */
        private List<SunRiseSetBean.ValueBean> value;

        public int getStatus() {
            return status;
        }

        public String getUnit() {
            return unit;
        }

        public List<SunRiseSetBean.ValueBean> getValue() {
            return value;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setValue(List<SunRiseSetBean.ValueBean> value) {
            this.value = value;
        }

    }

    /**
     * Same layout as TemperatureBean without the unit.
     */
    public static class WeatherBean {

        private int status;
        private List<SunRiseSetBean.ValueBean> value;

        public int getStatus() {
            return status;
        }

        public List<SunRiseSetBean.ValueBean> getValue() {
            return value;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setValue(List<SunRiseSetBean.ValueBean> value) {
            this.value = value;
        }
    }

    /**
     * Has no status or value of its own, only the two sub-blocks.
     */
    public static class WindBean {

        private DirectionBean direction;
        private SpeedBean speed;

        public DirectionBean getDirection() {
            return direction;
        }

        public SpeedBean getSpeed() {
            return speed;
        }

        public void setDirection(DirectionBean direction) {
            this.direction = direction;
        }

        public void setSpeed(SpeedBean speed) {
            this.speed = speed;
        }

        /**
         * Status, unit and from/to pairs, the same layout as SpeedBean.
         */
        public static class DirectionBean {

            private int status;
            private String unit;
            private List<SunRiseSetBean.ValueBean> value;

            public int getStatus() {
                return status;
            }

            public String getUnit() {
                return unit;
            }

            public List<SunRiseSetBean.ValueBean> getValue() {
                return value;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setValue(List<SunRiseSetBean.ValueBean> value) {
                this.value = value;
            }
        }

        /**
         * Field-for-field the same as DirectionBean; the two are separate types only by name.
         */
        public static class SpeedBean {

            private int status;
            private String unit;
            private List<SunRiseSetBean.ValueBean> value;

            public int getStatus() {
                return status;
            }

            public String getUnit() {
                return unit;
            }

            public List<SunRiseSetBean.ValueBean> getValue() {
                return value;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setValue(List<SunRiseSetBean.ValueBean> value) {
                this.value = value;
            }
        }
    }
}

/*
 * Serializable data holder with no behavior of its own. Each field is public and also has a plain
 * getter and setter. The nested Position, Layout (with its Palette) and Metrics objects group the
 * remaining numbers. Nothing is validated or copied: a setter stores the given int or reference
 * as-is, so an object passed in stays shared with the caller. Fields that were never set read as 0
 * or null. Serializing an instance also writes the nested objects it references, so each nested
 * class must implement Serializable too.
 */
package app.core;

import java.io.Serializable;

/**
 * Because the fields are public, callers may skip the accessors; the accessors add no logic, so
 * both routes behave the same.
 */
public class AntiSpamResult implements Serializable {
    /**
     * Any of these three may be null until set, and serialization writes whatever they reference
     * along with this object.
     */
    public Position position;
    public Metrics metrics;
    public Layout layout;

    /**
     * Strings are stored unchanged; null is accepted and handed back as-is by the getters.
     */
    public String name;
    public String text;
    public String lunarText;
    public String subText;

    /**
     * Plain ints with no range check; the color values among them are kept as whatever int the
     * caller supplies, and all start at 0.
     */
    public int selectColor;
    public int selectLunarColor;
    public int hollowCircleColor;
    public int hollowCircleStroke;
    public int pointColor;
    public int firstDayOfWeek;
    public int pointLocation;
    public int defaultCalendar;
    public int selectCircleRadius;
    /**
     * Stored as an int rather than a boolean, so any value is kept; nothing in this class
     * interprets it.
     */
    public int lunarFlag;
    /**
     * year, month and day are independent ints; nothing here checks that they form a real date, so
     * month 13 or day 0 is stored as given.
     */
    public int year;
    public int month;
    public int day;

    public Layout getLayout() {
        return layout;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored reference, not a copy, so mutating the returned Position changes this
     * object's state.
     */
    public Position getPosition() {
        return position;
    }

    /**
     * The radius is an int here, so a fractional size must be rounded or truncated by the caller
     * before it is stored.
     */
    public void setSelectCircleRadius(int selectCircleRadius) {
        this.selectCircleRadius = selectCircleRadius;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setMetrics(Metrics metrics) {
        this.metrics = metrics;
    }

    /**
     * Keeps the reference itself, so later changes the caller makes to that Position are visible
     * through getPosition.
     */
    public void setPosition(Position position) {
        this.position = position;
    }

    public void setLayout(Layout layout) {
        this.layout = layout;
    }

    public int getHollowCircleStroke() {
        return hollowCircleStroke;
    }

    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
    }

    public String getText() {
        return text;
    }

    public void setLunarText(String lunarText) {
        this.lunarText = lunarText;
    }

    public void setLunarFlag(int lunarFlag) {
        this.lunarFlag = lunarFlag;
    }

    public int getDay() {
        return day;
    }

    public int getSelectCircleRadius() {
        return selectCircleRadius;
    }

    public void setPointLocation(int pointLocation) {
        this.pointLocation = pointLocation;
    }

    public String getLunarText() {
        return lunarText;
    }

    public void setPointColor(int pointColor) {
        this.pointColor = pointColor;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public int getPointColor() {
        return pointColor;
    }

    public void setHollowCircleColor(int hollowCircleColor) {
        this.hollowCircleColor = hollowCircleColor;
    }

    public int getSelectColor() {
        return selectColor;
    }

    public int getSelectLunarColor() {
        return selectLunarColor;
    }

    public void setSelectLunarColor(int selectLunarColor) {
        this.selectLunarColor = selectLunarColor;
    }

    public int getHollowCircleColor() {
        return hollowCircleColor;
    }

    public int getPointLocation() {
        return pointLocation;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getSubText() {
        return subText;
    }

    public int getDefaultCalendar() {
        return defaultCalendar;
    }

    public int getMonth() {
        return month;
    }

    public void setHollowCircleStroke(int hollowCircleStroke) {
        this.hollowCircleStroke = hollowCircleStroke;
    }

    public int getYear() {
        return year;
    }

    public void setDefaultCalendar(int defaultCalendar) {
        this.defaultCalendar = defaultCalendar;
    }

    public Metrics getMetrics() {
        return metrics;
    }

    public String getName() {
        return name;
    }

    public int getLunarFlag() {
        return lunarFlag;
    }

    public void setFirstDayOfWeek(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
    }

    public int getFirstDayOfWeek() {
        return firstDayOfWeek;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /**
     * A static nested class, so its instances carry no hidden reference to an outer AntiSpamResult
     * and can be created and serialized on their own. row, column and index are unrelated ints,
     * and nothing checks index against row and column.
     */
    public static class Position implements Serializable {
        public int row;
        public int column;
        public int index;

        public int getRow() {
            return row;
        }

        public void setRow(int row) {
            this.row = row;
        }

        public int getColumn() {
            return column;
        }

        public void setColumn(int column) {
            this.column = column;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    /**
     * Holds three ints and a Palette reference; palette starts null, so getPalette returns null
     * until setPalette is called.
     */
    public static class Layout implements Serializable {
        /**
         * bottom and top are not checked against each other, so bottom may be less than top.
         */
        public int bottom;
        public int top;
        public int cellSize;
        /**
         * One Palette may be shared between several Layouts, because setPalette keeps the
         * reference.
         */
        public Palette palette;


        public int getTop() {
            return top;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public int getBottom() {
            return bottom;
        }

        public void setPalette(Palette palette) {
            this.palette = palette;
        }

        public void setBottom(int bottom) {
            this.bottom = bottom;
        }

        public int getCellSize() {
            return cellSize;
        }

        public void setCellSize(int cellSize) {
            this.cellSize = cellSize;
        }

        /**
         * Returns the shared Palette itself; editing it changes every Layout that holds it.
         */
        public Palette getPalette() {
            return palette;
        }

        /**
         * Must also be Serializable, because a Layout that references it is written together with
         * it. Its sixteen int color fields start at 0 and accept any value.
         */
        public static class Palette implements Serializable {
            public int solarColor;
            public int lunarColor;
            public int holidayColor;
            public int workdayColor;
            public int todayColor;
            public int disabledColor;
            public int alphaColor;
            public int backgroundColor;
            public int borderColor;
            public int textColor;
            public int circleColor;
            public int lineColor;
            public int stretchColor;
            public int shadowColor;
            public int accentColor;
            public int highlightColor;

            public int getSolarColor() {
                return solarColor;
            }

            public void setSolarColor(int solarColor) {
                this.solarColor = solarColor;
            }

            public int getLunarColor() {
                return lunarColor;
            }

            public void setLunarColor(int lunarColor) {
                this.lunarColor = lunarColor;
            }

            public int getHolidayColor() {
                return holidayColor;
            }

            public void setHolidayColor(int holidayColor) {
                this.holidayColor = holidayColor;
            }

            public int getWorkdayColor() {
                return workdayColor;
            }

            public void setWorkdayColor(int workdayColor) {
                this.workdayColor = workdayColor;
            }

            public int getTodayColor() {
                return todayColor;
            }

            public void setTodayColor(int todayColor) {
                this.todayColor = todayColor;
            }

            public int getDisabledColor() {
                return disabledColor;
            }

            public void setDisabledColor(int disabledColor) {
                this.disabledColor = disabledColor;
            }

            public int getAlphaColor() {
                return alphaColor;
            }

            public void setAlphaColor(int alphaColor) {
                this.alphaColor = alphaColor;
            }

            public int getBackgroundColor() {
                return backgroundColor;
            }

            public void setBackgroundColor(int backgroundColor) {
                this.backgroundColor = backgroundColor;
            }

            public int getBorderColor() {
                return borderColor;
            }

            public void setBorderColor(int borderColor) {
                this.borderColor = borderColor;
            }

            public int getTextColor() {
                return textColor;
            }

            public void setTextColor(int textColor) {
                this.textColor = textColor;
            }

            public int getCircleColor() {
                return circleColor;
            }

            public void setCircleColor(int circleColor) {
                this.circleColor = circleColor;
            }

            public int getLineColor() {
                return lineColor;
            }

            public void setLineColor(int lineColor) {
                this.lineColor = lineColor;
            }

            public int getStretchColor() {
                return stretchColor;
            }

            public void setStretchColor(int stretchColor) {
                this.stretchColor = stretchColor;
            }

            public int getShadowColor() {
                return shadowColor;
            }

            public void setShadowColor(int shadowColor) {
                this.shadowColor = shadowColor;
            }

            public int getAccentColor() {
                return accentColor;
            }

            public void setAccentColor(int accentColor) {
                this.accentColor = accentColor;
            }

            public int getHighlightColor() {
                return highlightColor;
            }

            public void setHighlightColor(int highlightColor) {
                this.highlightColor = highlightColor;
            }
        }
    }

    /**
     * Width, height and margin are plain ints with no relation enforced between them, e.g. a
     * margin larger than half the width is stored unchanged.
     */
    public static class Metrics implements Serializable {
        public int width;
        public int height;
        public int margin;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getMargin() {
            return margin;
        }

        public void setMargin(int margin) {
            this.margin = margin;
        }
    }
}

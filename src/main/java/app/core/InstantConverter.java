/*
 * Adapts ReadableInstant objects to the chronology and instant-millis provider contracts through
 * one shared INSTANCE. Both methods cast the argument without checking it, so any other type
 * throws ClassCastException.
 */
package app.core;

public class InstantConverter extends ProviderBase implements ChronologyProvider, InstantMillisProvider
{
    public static final InstantConverter INSTANCE = new InstantConverter();

    @Override
    public long getInstantMillis(Object instant, Chronology chrono)
    {
        // The given chronology is ignored; the value comes only from the instant itself.
        return ((ReadableInstant)instant).getMillis();
    }

    /**
     * 注意:instant == null,chrono == null 時java.lang.NullPointerException
     * @param instant
     * @param chrono
     * @return chrono != null ? chrono : ChronologyUtils.getChronology(instant.getChronology())
     */
    @Override
    public Chronology getChronology(Object instant, Chronology chrono)
    {
        return chrono != null ? chrono : ChronologyUtils.getChronology(((ReadableInstant)instant).getChronology());
    }

    @Override
    public Class<?> getSupportedType()
    {
        return ReadableInstant.class;
    }
}

package app.core;

import java.util.ArrayList;

/**
 * The virus scan screen, as the result page sees it: "one tap optimise" hands it the privacy and
 * network risks shown (either may be null).
 */
public interface VirusKillController {

    void startOptimization(ArrayList<RiskItem> privacyRisks, ArrayList<RiskItem> networkRisks);
}

package terms;

import com.model.TermsAndCondition;

import java.util.List;

/**
 * The terms and conditions entries loaded from the service, in the order it sent them.
 */
public class TermsAndConditionsInfo {

    private final List<TermsAndCondition> termsAndConditions;

    public TermsAndConditionsInfo(List<TermsAndCondition> termsAndConditions) {
        this.termsAndConditions = termsAndConditions;
    }

    public List<TermsAndCondition> getTermsAndConditions() {
        return termsAndConditions;
    }
}

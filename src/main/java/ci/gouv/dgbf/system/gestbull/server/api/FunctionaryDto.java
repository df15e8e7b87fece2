package ci.gouv.dgbf.system.gestbull.server.api;

import lombok.Data;

/**
 * A functionary as served by the REST services.
 */
@Data
public class FunctionaryDto {
    /**
     * Lookups match registrationNumber or emailAddress by exact, case-sensitive string equality.
     */
    private String registrationNumber, firstName, lastNames, emailAddress;
}

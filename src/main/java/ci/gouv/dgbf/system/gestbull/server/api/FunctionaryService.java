/*
 * Declares the functionary endpoints under fonctionnaires, each taking its own small request body.
 * The list lookups take a list of keys and the single lookups take one key.
 */
package ci.gouv.dgbf.system.gestbull.server.api;

import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.core.Response;
import lombok.Data;

import java.util.List;

/**
 * REST interface for functionaries: each lookup or send is a POST with a JSON request body.
 */
@Path("fonctionnaires")
public interface FunctionaryService {

    @POST @Path("par-matricules")
    Response getByRegistrationNumbers(GetByRegistrationNumbersRequestDto request);

    @POST @Path("par-matricule")
    Response getByRegistrationNumber(GetByRegistrationNumberRequestDto request);

    @POST @Path("par-adresses-email")
    Response getByEmailAddresses(GetByEmailAddressesRequestDto request);

    @POST @Path("par-adresse-email")
    Response getByEmailAddress(GetByEmailAddressRequestDto request);

    /**
     * Posts the matching functionaries to the dedicated application; the answer is the count of
     * functionaries found.
     */
    @POST @Path("envoi-application-dediee")
    Response sendDataToFunctionaryApplication(SendDataToFunctionaryApplicationRequestDto request);

    @Data class GetByRegistrationNumbersRequestDto { private List<String> registrationNumbers; }
    @Data class GetByRegistrationNumberRequestDto { private String registrationNumber; }
    @Data class GetByEmailAddressesRequestDto { private List<String> emailAddresses; }
    @Data class GetByEmailAddressRequestDto { private String emailAddress; }
    /**
     * Adds no fields to its parent, so a send body has the same {"registrationNumbers":[...]}
     * shape as a list lookup. The business layer can therefore hand it straight to that lookup.
     */
    class SendDataToFunctionaryApplicationRequestDto extends GetByRegistrationNumbersRequestDto {}
}

/*
 * Declares the payslip endpoints under bulletins-salaire, where every request names a year and a
 * month.
 */
package ci.gouv.dgbf.system.gestbull.server.api;

import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.core.Response;
import lombok.Data;

/**
 * REST interface for payslips: each call is a POST with a JSON request body.
 */
@Path("bulletins-salaire")
public interface PayslipService {

    @POST @Path("matricules")
    Response getRegistrationNumbers(GetRegistrationNumbersRequestDto request);

    @POST @Path("pdf")
    Response getBytes(GetBytesRequestDto request);

    @POST @Path("envoi-application-dediee")
    Response sendDataToPayslipApplication(SendDataToPayslipApplicationRequestDto request);

    @Data class GetRegistrationNumbersRequestDto { private Integer year, month; }
    @Data class GetBytesRequestDto { private Integer year, month; private String registrationNumber; }
    /**
     * Adds no fields, so a send body is the same {"year":..,"month":..} as a listing, and the send
     * covers every payslip of that month.
     */
    class SendDataToPayslipApplicationRequestDto extends GetRegistrationNumbersRequestDto {}
}

/*
 * Serves payslip data over JAX-RS by passing each request to PayslipBusiness and logging the
 * result at FINER. Listing registration numbers returns the business list as 200. Byte retrieval
 * answers 404 when ArrayHelper reports the bytes empty, and otherwise sends them as a downloadable
 * PDF named by the business layer. Sending data to the payslip application returns whatever the
 * business call produces as the body.
 */
package ci.gouv.dgbf.system.gestbull.server.impl.service;

import ci.gouv.dgbf.extension.core.ArrayHelper;
import ci.gouv.dgbf.extension.server.service.impl.AbstractServiceImpl;
import ci.gouv.dgbf.system.gestbull.server.api.PayslipService;
import ci.gouv.dgbf.system.gestbull.server.impl.business.PayslipBusiness;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.ws.rs.core.Response;

import java.io.Serializable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

@ApplicationScoped
public class PayslipServiceImpl extends AbstractServiceImpl implements PayslipService, Serializable {

    private static final Logger LOGGER = Logger.getLogger(PayslipServiceImpl.class.getName());

    @Inject private PayslipBusiness business;
    /**
     * Supplies the byte count for the log and the emptiness test that chooses between 404 and 200.
     */
    @Inject private ArrayHelper arrayHelper;

    @Override
    public Response getRegistrationNumbers(GetRegistrationNumbersRequestDto request) {
        List<String> registrationNumbers = business.getRegistrationNumbers(request);
        // Parameters go in an array so that {0}, {1} and {2} map to year, month and list size.
        // Both the request and the list are dereferenced directly here.
        LOGGER.log(Level.FINER, "Matricules obtenus. année = {0}, mois = {1}, #{2}",
                new Object[]{request.getYear(), request.getMonth(), registrationNumbers.size()});
        return Response.ok(registrationNumbers).build();
    }

    @Override
    public Response getBytes(GetBytesRequestDto request) {
        var bytes = business.getBytes(request);
        LOGGER.log(Level.FINER, "Matricules obtenus. année = {0}, mois = {1}, matricule = {2}, #{3}", new Object[]{request.getYear()
                , request.getMonth(), request.getRegistrationNumber(), arrayHelper.getSize(bytes)});
        // Both branches below assign this, so build never runs on null.
        Response.ResponseBuilder responseBuilder = null;
        if(arrayHelper.isEmpty(bytes))
            responseBuilder = Response.status(Response.Status.NOT_FOUND);
        else {
            responseBuilder = Response.ok(bytes);
            responseBuilder.header("Content-Type", "application/pdf");
            // The name from computeFileName is inserted unquoted after "filename=", so a returned
            // "p.pdf" yields attachment;filename=p.pdf. The attachment type tells clients to
            // download the file rather than display it.
            responseBuilder.header("Content-Disposition", String.format("attachment;filename=%s",
                    business.computeFileName(request.getYear(), request.getMonth(), request.getRegistrationNumber())));
        }
        return responseBuilder.build();
    }

    @Override
    public Response sendDataToPayslipApplication(SendDataToPayslipApplicationRequestDto request) {
        var response = business.sendDataToPayslipApplication(request);
        // With no parameters the logger prints the pattern as it is, so this single apostrophe
        // needs no doubling.
        LOGGER.log(Level.FINER, "Bulletins de salaire envoyés à l'application dédiée");
        return Response.ok(response).build();
    }

}

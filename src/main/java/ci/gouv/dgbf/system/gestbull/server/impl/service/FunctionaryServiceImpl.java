/*
 * Exposes functionary lookups as JAX-RS responses by passing each request to the injected
 * FunctionaryBusiness, logging the outcome at FINER and then wrapping the result. Lookups by
 * several registration numbers or email addresses answer 200 with whatever collection the business
 * layer returns. Lookups by a single key answer 404 when it returns null. Sending data to the
 * functionary application returns the business count as the body. Requests reach the business
 * layer unchecked, and only the log arguments guard against a null request.
 */
package ci.gouv.dgbf.system.gestbull.server.impl.service;

import ci.gouv.dgbf.extension.server.service.impl.AbstractServiceImpl;
import ci.gouv.dgbf.system.gestbull.server.api.FunctionaryDto;
import ci.gouv.dgbf.system.gestbull.server.api.FunctionaryService;
import ci.gouv.dgbf.system.gestbull.server.impl.business.FunctionaryBusiness;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.ws.rs.core.Response;

import java.io.Serializable;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

@ApplicationScoped
public class FunctionaryServiceImpl extends AbstractServiceImpl implements FunctionaryService, Serializable {

    /**
     * FINER is below the default INFO threshold, so these messages appear only when this logger is
     * configured for fine output.
     */
    private static final Logger LOGGER = Logger.getLogger(FunctionaryServiceImpl.class.getName());

    /**
     * Holds all lookup and transfer logic, and each method here calls it once before logging.
     */
    @Inject private FunctionaryBusiness business;

    @Override
    public Response getByRegistrationNumbers(GetByRegistrationNumbersRequestDto request) {
        Collection<FunctionaryDto> functionaries = business.getByRegistrationNumbers(request);
        // The null guard only keeps the log call from failing on a missing request, since the
        // business call above has already received it. The formatter, which is not declared in
        // this class, gets the entity label, the key label, the keys and the result.
        var logMessage = logMessageFormatter.formatDoneGetCollectionBy("fonctionnaire", "matricule",
                request == null ? null : request.getRegistrationNumbers(), functionaries);
        LOGGER.log(Level.FINER, logMessage);
        return Response.ok(functionaries).build();
    }

    @Override
    public Response getByRegistrationNumber(GetByRegistrationNumberRequestDto request) {
        FunctionaryDto functionary = business.getByRegistrationNumber(request);
        var logMessage = logMessageFormatter.formatDoneGetInstanceBy("fonctionnaire", "matricule",
                request == null ? null : request.getRegistrationNumber(), functionary);
        LOGGER.log(Level.FINER, logMessage);
        // Checked after logging, so misses are logged too. A null result becomes a 404 with no
        // body, and any DTO is sent as 200.
        if (functionary == null)
            return Response.status(Response.Status.NOT_FOUND).build();
        return Response.ok(functionary).build();
    }

    @Override
    public Response getByEmailAddresses(GetByEmailAddressesRequestDto request) {
        Collection<FunctionaryDto> functionaries = business.getByEmailAddresses(request);
        var logMessage = logMessageFormatter.formatDoneGetCollectionBy("fonctionnaire", "adresseEmail",
                request == null ? null : request.getEmailAddresses(), functionaries);
        LOGGER.log(Level.FINER, logMessage);
        return Response.ok(functionaries).build();
    }

    @Override
    public Response getByEmailAddress(GetByEmailAddressRequestDto request) {
        FunctionaryDto functionary = business.getByEmailAddress(request);
        var logMessage = logMessageFormatter.formatDoneGetInstanceBy("fonctionnaire", "adresseEmail",
                request == null ? null : request.getEmailAddress(), functionary);
        LOGGER.log(Level.FINER, logMessage);
        if (functionary == null)
            return Response.status(Response.Status.NOT_FOUND).build();
        return Response.ok(functionary).build();
    }

    @Override
    public Response sendDataToFunctionaryApplication(SendDataToFunctionaryApplicationRequestDto request) {
        var count = business.sendDataToFunctionaryApplication(request);
        // The doubled quote is MessageFormat's escape for one apostrophe, which is needed because
        // a parameter is passed and the pattern is therefore formatted. {0} takes the count, so 12
        // prints "…dédiée. #12".
        LOGGER.log(Level.FINER, "Fonctionnaires envoyés à l''application dédiée. #{0}", count);
        return Response.ok(count).build();
    }

}

/*
 * Looks up functionaries by registration number or email address in a JSON array file that is
 * parsed anew on each call, so file changes show without a restart. Single lookups wrap their key
 * in a one-element list and share the list filter. The send reuses the registration-number lookup
 * and posts its result to the configured URL.
 */
package ci.gouv.dgbf.system.gestbull.server.impl.business;

import ci.gouv.dgbf.system.gestbull.server.api.FunctionaryDto;
import ci.gouv.dgbf.system.gestbull.server.api.FunctionaryService;
import com.fasterxml.jackson.databind.ObjectMapper;
import lombok.SneakyThrows;
import org.eclipse.microprofile.config.inject.ConfigProperty;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.ws.rs.client.ClientBuilder;
import jakarta.ws.rs.client.Entity;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Stream;

/**
 * Business layer for functionaries, read from the JSON file at each call.
 */
@ApplicationScoped
public class FunctionaryBusiness {

    @Inject private ObjectMapper objectMapper;
    @ConfigProperty(name = "gestbull.functionaries.file") private String file;
    @ConfigProperty(name = "gestbull.functionary-application.url") private String url;

    public List<FunctionaryDto> getByRegistrationNumbers(FunctionaryService.GetByRegistrationNumbersRequestDto request) {
        // A null request gives a null key list, which find turns into an empty list.
        return find(FunctionaryDto::getRegistrationNumber, request == null ? null : request.getRegistrationNumbers());
    }

    public FunctionaryDto getByRegistrationNumber(FunctionaryService.GetByRegistrationNumberRequestDto request) {
        return first(FunctionaryDto::getRegistrationNumber, request == null ? null : request.getRegistrationNumber());
    }

    public List<FunctionaryDto> getByEmailAddresses(FunctionaryService.GetByEmailAddressesRequestDto request) {
        return find(FunctionaryDto::getEmailAddress, request == null ? null : request.getEmailAddresses());
    }

    public FunctionaryDto getByEmailAddress(FunctionaryService.GetByEmailAddressRequestDto request) {
        return first(FunctionaryDto::getEmailAddress, request == null ? null : request.getEmailAddress());
    }

    /**
     * Failures of the post propagate to the caller. An empty match still posts an empty JSON array
     * and returns 0.
     */
    public int sendDataToFunctionaryApplication(FunctionaryService.SendDataToFunctionaryApplicationRequestDto request) {
        var functionaries = getByRegistrationNumbers(request);
        try (var client = ClientBuilder.newClient()) {
            // The answer body is read as text and dropped; JAX-RS throws here when the status is
            // not successful.
            client.target(url).request().post(Entity.json(functionaries), String.class);
        }
        return functionaries.size();
    }

    /**
     * When several functionaries share the value, the one earlier in the file wins. A null value
     * returns null without reading the file.
     */
    private FunctionaryDto first(Function<FunctionaryDto, String> key, String value) {
        return value == null ? null : find(key, Arrays.asList(value)).stream().findFirst().orElse(null);
    }

    /**
     * Rethrows the parse or IO failure unchecked.
     */
    @SneakyThrows
    private List<FunctionaryDto> find(Function<FunctionaryDto, String> key, Collection<String> values) {
        // Results keep file order, not request order, and a repeated key yields each match once.
        // For example, ["X","B2"] yields only B2's record when no one has X.
        return values == null ? List.of() : Stream.of(objectMapper.readValue(new File(file), FunctionaryDto[].class))
                .filter(functionary -> values.contains(key.apply(functionary))).toList();
    }
}

/*
 * Serves payslip PDFs stored as directory/year/month/registrationNumber.pdf. It lists the
 * registration numbers for a month from the file names, reads one file's bytes, or posts every PDF
 * of a month to the configured URL. Folder names are the plain numbers, so March 2024 is 2024/3.
 */
package ci.gouv.dgbf.system.gestbull.server.impl.business;

import ci.gouv.dgbf.system.gestbull.server.api.PayslipService;
import lombok.SneakyThrows;
import org.eclipse.microprofile.config.inject.ConfigProperty;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.ws.rs.client.ClientBuilder;
import jakarta.ws.rs.client.Entity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Business layer for payslips, the PDF files directory/year/month/registrationNumber.pdf.
 */
@ApplicationScoped
public class PayslipBusiness {

    @ConfigProperty(name = "gestbull.payslips.directory") private String directory;
    @ConfigProperty(name = "gestbull.payslip-application.url") private String url;

    /**
     * The request and its year and month must be set; a null year or month turns into the folder
     * "null". File.list returns null when the folder is missing, which gives an empty list.
     */
    public List<String> getRegistrationNumbers(PayslipService.GetRegistrationNumbersRequestDto request) {
        var names = Path.of(directory, request.getYear() + "", request.getMonth() + "").toFile()
                .list((folder, name) -> name.endsWith(".pdf"));
        // Dropping the four characters of ".pdf" turns "A1.pdf" into "A1". The result is sorted as
        // strings.
        return names == null ? List.of() : Stream.of(names).map(name -> name.substring(0, name.length() - 4)).sorted().toList();
    }

    public byte[] getBytes(PayslipService.GetBytesRequestDto request) {
        return read(request.getYear(), request.getMonth(), request.getRegistrationNumber());
    }

    /**
     * Unlike the folder path, the month here is padded: 2024, 3, "A1" gives
     * bulletin_2024_03_A1.pdf.
     */
    public String computeFileName(Integer year, Integer month, String registrationNumber) {
        return String.format("bulletin_%d_%02d_%s.pdf", year, month, registrationNumber);
    }

    public String sendDataToPayslipApplication(PayslipService.SendDataToPayslipApplicationRequestDto request) {
        // Jackson writes each byte array as Base64 text in the JSON.
        var payslips = getRegistrationNumbers(request).stream().map(registrationNumber -> Map.of("registrationNumber",
                registrationNumber, "bytes", read(request.getYear(), request.getMonth(), registrationNumber))).toList();
        try (var client = ClientBuilder.newClient()) {
            // Returns the receiving application's answer body as it came.
            return client.target(url).request().post(Entity.json(payslips), String.class);
        }
    }

    @SneakyThrows
    private byte[] read(Integer year, Integer month, String registrationNumber) {
        var file = Path.of(directory, year + "", month + "", registrationNumber + ".pdf");
        // A missing file, or a path that is a directory, gives null. The whole file is held in
        // memory.
        return Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
    }
}

/*
 * Starts the application and posts each JSON body to its path, checking the status code and that
 * the answer contains the expected text. The rows assume data with functionaries A1 and B2 and
 * payslips for both in March 2024 but none for A1 in April.
 */
package ci.gouv.dgbf.system.gestbull.server;

import io.quarkus.test.junit.QuarkusTest;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import static io.restassured.RestAssured.given;
import static org.hamcrest.Matchers.containsString;

/**
 * Posts to each job of the started application and checks the status and the answer.
 */
@QuarkusTest
class ServicesTest {

    /**
     * Each row gives the path, the body, the expected status and a text the answer must contain.
     * The functionary send row expects the count 2, and the payslip send row expects Base64 text
     * echoed back.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', textBlock = """
            fonctionnaires/par-matricules | {"registrationNumbers":["X","B2"]} | 200 | [{"registrationNumber":"B2"
            fonctionnaires/par-matricule | {"registrationNumber":"A1"} | 200 | Koné
            fonctionnaires/par-matricule | {} | 404 | ''
            fonctionnaires/par-adresses-email | {"emailAddresses":["yao@example.ci"]} | 200 | "B2"
            fonctionnaires/par-adresse-email | {"emailAddress":"awa@example.ci"} | 200 | "A1"
            fonctionnaires/envoi-application-dediee | {"registrationNumbers":["A1","B2"]} | 200 | 2
            bulletins-salaire/matricules | {"year":2024,"month":3} | 200 | ["A1","B2"]
            bulletins-salaire/pdf | {"year":2024,"month":3,"registrationNumber":"A1"} | 200 | %PDF-1.4 A1
            bulletins-salaire/pdf | {"year":2024,"month":4,"registrationNumber":"A1"} | 404 | ''
            bulletins-salaire/envoi-application-dediee | {"year":2024,"month":3} | 200 | JVBERi0xLjQgQjIK
            """)
    void answers(String path, String body, int status, String answer) {
        given().contentType("application/json").body(body).post(path).then().statusCode(status).body(containsString(answer));
    }

    /** Stand-in for the dedicated applications: echoes the body. */
    @Path("application-dediee/{application}")
    public static class DedicatedApplication {

        /**
         * Returns the posted body unchanged, so a send that reaches it gets back exactly what it
         * sent.
         */
        @POST
        public String echo(String body) { return body; }
    }
}

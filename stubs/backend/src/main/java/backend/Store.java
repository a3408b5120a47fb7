// Backend stand-in: the operator's data held in memory (customers, lines, plans, packs, bills, cards, autopay, SIMs, modems, notifications), seeded at start.
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Store {

    public static final class Customer {
        public String id;
        public String documentType = "DNI";
        public String documentNumber;
        public String firstName;
        public String lastName;
        public String email;
        public String password;
        public String birthDate;
        public String gender;
        public String avatarId = "1";
        public final List<String> lines = new ArrayList<>();
        public final List<Card> cards = new ArrayList<>();
        public final List<Notification> notifications = new ArrayList<>();
        /** Privacy policy section -> accepted version. */
        public final Map<String, String> acceptedPolicies = new LinkedHashMap<>();
        public boolean electronicBill = true;
        /** The service type the customer chose last in the older service switch. */
        public String lastServiceSelected;
        /** Device identifiers the customer chose to remember at sign-in. */
        public final java.util.Set<String> rememberedDevices = new java.util.LinkedHashSet<>();

        public String fullName() {
            return firstName + " " + lastName;
        }
    }

    /** A service of a customer: a mobile line, or a home internet / landline service with a modem. */
    public static final class Line {
        public String number;
        public String serviceId;
        public String accountId;
        public String customerId;
        public String alias;
        /** MOBILE, HOME (fibre/cable internet), FWA or COPPER (landline). */
        public String type = "MOBILE";
        /** The system that holds the service: OP, SF (Salesforce) or TA. */
        public String dataSource = "OP";
        /** prepago, pospago or abono. */
        public String market;
        public String status = "ACTIVE";
        public String planId;
        public double credit;
        public String creditExpiry;
        /** Charges of packs bought on the bill, added to the next one. */
        public double nextBillCharges;
        /** Credit lent by an SOS recharge, taken back from the next recharge. */
        public double sosDebt;
        /** The kinds of SOS loan owed ("recharge", "pack"); cleared when the debt is paid back. */
        public final java.util.Set<String> sosOwed = new java.util.HashSet<>();
        public double dataTotalMb;
        public double dataUsedMb;
        public int voiceTotalMin;
        public int voiceUsedMin;
        public int smsTotal;
        public int smsUsed;
        public String cycleEnd;
        public final List<ActivePack> packs = new ArrayList<>();
        public final List<Bill> bills = new ArrayList<>();
        public final List<Usage> usages = new ArrayList<>();
        public final List<Recharge> recharges = new ArrayList<>();
        public Autopay autopay;
        public AutoDebit autoDebit;
        public Sim sim;
        public Modem modem;
        public final List<String> favoriteQuickAccess = new ArrayList<>();
        /** The country a line abroad is roaming in; null at home. */
        public String roamingCountry;
        /** Whether the prepaid line has daily internet (a day's data charged to its credit on each day it browses). */
        public boolean dailyInternet;
    }

    public static final class Plan {
        public String id;
        public String name;
        public String market;
        public double price;
        public double dataMb;
        public int minutes;
        public int sms;
        public boolean roaming;
    }

    /** A pack of the catalogue: data, roaming, minutes. */
    public static final class Pack {
        public String id;
        public String name;
        public String category;
        public double price;
        public double dataMb;
        public int minutes;
        public int days;
        public String market;
        public String country;
    }

    public static final class ActivePack {
        public String id;
        public String packId;
        public String name;
        public double dataMb;
        public double usedMb;
        public String expiry;
        /** A monthly pack renews each month until it is cancelled. */
        public boolean renews;
        /** A roaming pack: used abroad, apart from the line's local data. */
        public boolean roaming;
        /** The day it was bought and what it cost (a consumption of the line). */
        public String bought;
        public double price;
    }

    public static final class Bill {
        public String id;
        public String period;
        public String issueDate;
        public String dueDate;
        public double amount;
        /** Paid so far of an UNPAID bill (payments of part of it). */
        public double paid;
        public String status;
        public String paidDate;
    }

    public static final class Usage {
        public String id;
        public String date;
        public String kind;
        public String detail;
        public double amount;
        public double cost;
    }

    public static final class Recharge {
        public String id;
        public String date;
        public double amount;
        public String method;
        public String status;
    }

    public static final class Card {
        public String id;
        public String brand;
        public String number;
        public String holder;
        public String expiry;
        public String type = "CREDIT";

        public String last4() {
            return number.substring(number.length() - 4);
        }
    }

    public static final class Autopay {
        public String id;
        public String cardId;
        public double amount;
        /** SCHEDULE_MONTHLY, SCHEDULE_FREQUENCY or PACK. */
        public String type = "SCHEDULE_MONTHLY";
        public String nextDate;
        public String recurrency;
        public String packId;
        public boolean fromRecharge;
        public String createdAt;
    }

    public static final class AutoDebit {
        /** TARJETA (cardId), DIRECTO (CBU) or DIRECTO_CVU, as the app sent it. */
        public String method = "TARJETA";
        /** The CBU or CVU of a DIRECTO or DIRECTO_CVU debit. */
        public String account;
        public String cardId;
        public String since;
    }

    public static final class Sim {
        public String iccid;
        public String puk;
        public boolean esim;
        public String status = "ACTIVE";
        public String esimOrder;
        public String activationCode;
    }

    public static final class Modem {
        public String model;
        public String serial;
        public String ssid24;
        public String ssid5;
        public String password;
        public boolean band5Enabled = true;
        public String mac;
        /** The channel optimizations asked for, by id. */
        public final List<String> optimizations = new ArrayList<>();
        public final List<Map<String, Object>> devices = new ArrayList<>();
        /** The modem's WiFi profiles: id, name and avatar_id; a device names its profile by profile_id. */
        public final List<Map<String, Object>> profiles = new ArrayList<>();
    }

    /** The avatars a WiFi profile can take: id -> picture's address. */
    public final Map<String, String> profileAvatars = new LinkedHashMap<>();

    {
        for (int i = 1; i <= 6; i++) profileAvatars.put("AV" + i, "avatars/AV" + i + ".png");
    }

    /** A club benefit of the catalogue: a partner's discount taken as a code; markets it is offered to. */
    public static final class Reward {
        public int id;
        public String title;
        public String partner;
        public String description;
        public String legal;
        /** PRESENTIAL (at the partner's stores) or ONLINE (at its web shop). */
        public String type;
        public List<String> markets = new ArrayList<>();
    }

    public static final class Notification {
        public String id;
        public String title;
        public String body;
        public String date;
        public boolean read;
        public String category;
    }

    /** The types a modem's connected device can be given: id -> label. */
    public final Map<String, String> deviceTypes = new LinkedHashMap<>();

    {
        String[] labels = {"Computadora", "Celular", "Televisor", "Consola", "Tablet", "Parlante", "Otro"};
        for (int i = 0; i < labels.length; i++) deviceTypes.put(String.valueOf(i + 1), labels[i]);
    }

    public final Map<String, Customer> customers = new LinkedHashMap<>();
    public final Map<String, Line> lines = new LinkedHashMap<>();
    public final Map<String, Plan> plans = new LinkedHashMap<>();
    public final Map<String, Pack> packs = new LinkedHashMap<>();
    /** Access token -> customer id. */
    public final Map<String, String> tokens = new LinkedHashMap<>();
    /** Access token -> the user name (line or e-mail) the customer signed in with. */
    public final Map<String, String> tokenUsers = new LinkedHashMap<>();
    /** Refresh token -> customer id. */
    public final Map<String, String> refreshTokens = new LinkedHashMap<>();
    /** Password-change checks handed out with a one-time code: token_check -> line number. */
    public final Map<String, String> tokenChecks = new LinkedHashMap<>();
    /** Devices registered for transaction confirmation: user id -> devices. */
    public final Map<String, List<Map<String, Object>>> devices = new LinkedHashMap<>();
    /** Confirmation requests answered on a registered device: user id -> operations. */
    public final Map<String, List<Map<String, Object>>> operations = new LinkedHashMap<>();
    /** Club benefit codes handed out: service id + benefit id -> code. */
    public final Map<String, String> benefitCodes = new LinkedHashMap<>();
    /** The club's benefits by id. */
    public final Map<Integer, Reward> rewards = new LinkedHashMap<>();
    /** Identity-check operations by id. */
    public final Map<Long, IdentityRoutes.Operation> identityOps = new LinkedHashMap<>();
    /** User names with a face registered for identity checks. */
    public final java.util.Set<String> faces = new java.util.LinkedHashSet<>();
    /** Feature toggles that are on: none, unless the environment variable BACKEND_TOGGLES names them (comma-separated). */
    public final java.util.Set<String> toggles = new java.util.LinkedHashSet<>();
    /** The day's dollar rate (pesos for one dollar) that a bill paid in dollars is converted by. */
    public double dollarRate = 1050;
    /** Payments through a virtual wallet: id -> line, amount, debt, status. */
    public final Map<String, Map<String, Object>> walletPayments = new LinkedHashMap<>();
    /** Payments made: payment id -> line number. */
    public final Map<String, String> payments = new LinkedHashMap<>();
    /** Sign-in journeys in progress: authId -> journey. */
    public final Map<String, AmRoutes.Flow> amFlows = new LinkedHashMap<>();
    /** Sign-in flows in progress: authId -> user name sent at the first step. */
    public final Map<String, String> authFlows = new LinkedHashMap<>();
    /** One-time codes sent: line or user -> code. */
    public final Map<String, String> otps = new LinkedHashMap<>();
    private int seq = 1000;

    public final LocalDate today = LocalDate.now();

    public synchronized String nextId(String prefix) {
        return prefix + (++seq);
    }

    public String newToken(Customer c) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, c.id);
        return t;
    }

    /** Last ten digits of a phone number, so "+54 9 11 5555-0001" and "1155550001" name the same line. */
    public static String normalize(String number) {
        if (number == null) return null;
        String d = number.replaceAll("\\D", "");
        return d.length() > 10 ? d.substring(d.length() - 10) : d;
    }

    public Line line(String numberOrServiceId) {
        if (numberOrServiceId == null) throw Fail.bad("line missing");
        Line l = lines.get(normalize(numberOrServiceId));
        if (l != null) return l;
        for (Line x : lines.values()) {
            if (numberOrServiceId.equals(x.serviceId) || numberOrServiceId.equals(x.accountId)) return x;
        }
        throw Fail.notFound("line " + numberOrServiceId);
    }

    public Customer customer(String id) {
        Customer c = customers.get(id);
        if (c == null) throw Fail.notFound("customer " + id);
        return c;
    }

    /** The user name the identity services know a customer by: AR, document type, document number padded to 11 digits, gender. */
    public static String identityKey(Customer c) {
        return "AR" + c.documentType + "0".repeat(Math.max(0, 11 - c.documentNumber.length())) + c.documentNumber + c.gender;
    }

    /** The customer a user name names: e-mail, document number, identity key or one of their line numbers. */
    public Customer findUser(String user) {
        if (user == null) return null;
        String u = user.trim();
        for (Customer c : customers.values()) {
            if (u.equalsIgnoreCase(c.email) || u.equals(c.documentNumber) || u.equalsIgnoreCase(identityKey(c))) return c;
        }
        Line l = lines.get(normalize(u));
        return l == null ? null : customers.get(l.customerId);
    }

    /** The signed-in customer of the request's bearer token; an unknown token falls back to the owner of the line the call names. */
    public Customer caller(Req r, String lineOrService) {
        String t = r.bearer();
        if (t != null && tokens.containsKey(t)) return customers.get(tokens.get(t));
        if (lineOrService != null) return customer(line(lineOrService).customerId);
        throw Fail.unauthorized();
    }

    public List<Line> linesOf(Customer c) {
        List<Line> out = new ArrayList<>();
        for (String n : c.lines) out.add(lines.get(n));
        return out;
    }

    public Plan plan(Line l) {
        return plans.get(l.planId);
    }

    public Card card(Customer c, String cardId) {
        for (Card k : c.cards) {
            if (k.id.equals(cardId)) return k;
        }
        throw Fail.notFound("card " + cardId);
    }

    // ---- seed ----

    public static Store seeded() {
        Store s = new Store();
        s.seed();
        return s;
    }

    private void seed() {
        for (String t : System.getenv().getOrDefault("BACKEND_TOGGLES", "").split(",")) {
            if (!t.isBlank()) toggles.add(t.trim());
        }
        plan("P10", "Plan 10 GB", "abono", 14999, 10 * 1024, 1000, 500, false);
        plan("P25", "Plan 25 GB", "abono", 21999, 25 * 1024, 2000, 1000, true);
        plan("P40", "Plan 40 GB", "pospago", 29999, 40 * 1024, -1, -1, true);
        plan("PRE", "Prepago", "prepago", 0, 0, 0, 0, false);
        plan("H300", "Internet Hogar 300 Megas", "hogar", 18999, -1, 0, 0, false);
        plan("TEL", "Telefonía e Internet 10 Megas", "hogar", 8999, -1, 0, 0, false);

        pack("K1", "1 GB por 1 día", "internet", 450, 1024, 0, 1, null);
        pack("K3", "3 GB por 7 días", "internet", 1800, 3 * 1024, 0, 7, null);
        pack("K10", "10 GB por 30 días", "internet", 4900, 10 * 1024, 0, 30, null);
        pack("V100", "100 minutos por 7 días", "voz", 900, 0, 100, 7, null);
        pack("R-US", "Roaming Estados Unidos 5 GB", "roaming", 12900, 5 * 1024, 100, 10, "US");
        pack("R-BR", "Roaming Brasil 3 GB", "roaming", 8900, 3 * 1024, 60, 7, "BR");
        pack("R-UY", "Roaming Uruguay 1 GB por 3 días", "roaming", 2500, 1024, 30, 3, "UY");
        pack("M500", "500 MB por mes", "mensual", 300, 500, 0, 30, null).market = "prepago";
        pack("W5", "Pase WiFi 5 GB por 7 días", "data-tethering", 1500, 5 * 1024, 0, 7, null).market = "abono";

        Customer ana = customer("C1001", "30111222", "Ana", "Pérez", "ana@example.com", "Clave123", "1988-04-12", "F");
        Line a1 = line(ana, "1155550001", "abono", "P10", 0);
        a1.dataUsedMb = 3.5 * 1024;
        a1.voiceUsedMin = 120;
        a1.smsUsed = 12;
        bills(a1, 14999, 4);
        a1.sim = sim("8954310000000000011", false);
        Card ac = card(ana, "4509953566233704", "VISA", "ANA PEREZ", "11/28");
        a1.autoDebit = new AutoDebit();
        a1.autoDebit.cardId = ac.id;
        a1.autoDebit.since = today.minusMonths(5).toString();
        Line a2 = line(ana, "1142220001", "pospago", "H300", 0);
        a2.type = "HOME";
        a2.dataTotalMb = -1;
        bills(a2, 18999, 3);
        a2.modem = modem("HGW-2741", "ZX1234567", "Casa-Perez", "perez2024wifi");
        notification(ana, "Tu factura está disponible", "La factura de " + today.getMonth().getValue() + "/" + today.getYear() + " ya se puede ver.", "billing");
        notification(ana, "Beneficio del mes", "Tenés 20% de descuento en cines.", "benefits");

        Customer bruno = customer("C1002", "28999888", "Bruno", "Díaz", "bruno@example.com", "Clave123", "1981-09-30", "M");
        Line b1 = line(bruno, "1155550002", "prepago", "PRE", 850.5);
        b1.creditExpiry = today.plusDays(40).toString();
        activePack(b1, packs.get("K3"), 1024).bought = today.minusDays(2).toString();
        b1.sim = sim("8954310000000000022", false);
        recharge(b1, 1000, "CARD", 9);
        recharge(b1, 500, "CASH", 31);
        card(bruno, "5031755734530604", "MASTERCARD", "BRUNO DIAZ", "03/27");
        notification(bruno, "Recargá y ganá", "Con tu próxima recarga te damos 1 GB extra.", "recharge");
        reward(101, "2x1 en cines", "Cines del Centro", "Dos entradas al precio de una, de lunes a jueves.", "PRESENTIAL", "prepago", "abono", "pospago");
        reward(102, "20% en libros", "Libros del Sur", "20% de descuento en la tienda online.", "ONLINE", "prepago", "abono", "pospago");
        reward(103, "15% en delivery", "Rápido Delivery", "15% de descuento en tu pedido.", "ONLINE", "abono", "pospago");
        benefitCodes.put(b1.number + "/102", "CLUB-LIB-0102");

        Customer carla = customer("C1003", "35444555", "Carla", "Gómez", "carla@example.com", "Clave123", "1992-01-05", "F");
        Line c1 = line(carla, "1155550003", "abono", "P25", 320);
        c1.dataUsedMb = 21 * 1024;
        c1.voiceUsedMin = 300;
        bills(c1, 21999, 5);
        c1.bills.get(1).status = "UNPAID";
        c1.bills.get(1).paidDate = null;
        c1.sim = sim("8954310000000000033", true);
        Line c2 = line(carla, "1155550004", "prepago", "PRE", 120);
        c2.creditExpiry = today.plusDays(12).toString();
        c2.sim = sim("8954310000000000044", false);
        Card cc = card(carla, "376414000000009", "AMEX", "CARLA GOMEZ", "08/29");
        c2.autopay = new Autopay();
        c2.autopay.cardId = cc.id;
        c2.autopay.id = nextId("AU");
        c2.autopay.amount = 1000;
        c2.autopay.nextDate = today.withDayOfMonth(1).plusMonths(1).toString();
        c2.autopay.recurrency = "1";
        c2.autopay.createdAt = today.minusDays(60).toString();
        notification(carla, "Factura vencida", "Tu factura de la línea 1155550003 venció.", "billing");

        // services held by the other billing systems: a TA line and a copper home service, a Salesforce line
        Customer diego = customer("C1004", "31222333", "Diego", "Ruiz", "diego@example.com", "Clave123", "1985-06-20", "M");
        diego.electronicBill = false;
        Line d1 = line(diego, "1155550005", "abono", "P10", 0);
        d1.dataSource = "TA";
        d1.dataUsedMb = 2 * 1024;
        bills(d1, 14999, 3);
        d1.sim = sim("8954310000000000055", false);
        Line d2 = line(diego, "1143330005", "pospago", "TEL", 0);
        d2.type = "COPPER";
        d2.dataTotalMb = -1;
        bills(d2, 8999, 4);
        d2.bills.get(1).amount = 9450;

        Customer elena = customer("C1005", "33444555", "Elena", "Sosa", "elena@example.com", "Clave123", "1990-11-02", "F");
        Line e1 = line(elena, "1155550006", "abono", "P25", 0);
        e1.dataSource = "SF";
        e1.dataUsedMb = 8 * 1024;
        bills(e1, 21999, 3);
        e1.sim = sim("8954310000000000066", false);
        card(elena, "4111111111111111", "VISA", "ELENA SOSA", "09/29");

        // a customer abroad: both lines roam in Uruguay
        Customer fabian = customer("C1016", "32555666", "Fabián", "Ríos", "fabian@example.com", "Clave123", "1987-03-14", "M");
        Line f1 = line(fabian, "1155550016", "prepago", "PRE", 3000);
        f1.creditExpiry = today.plusDays(30).toString();
        f1.roamingCountry = "UY";
        f1.sim = sim("8954310000000000166", false);
        Line f2 = line(fabian, "1155550026", "abono", "P25", 0);
        f2.roamingCountry = "UY";
        bills(f2, 21999, 3);
        f2.sim = sim("8954310000000000266", false);
    }

    private void plan(String id, String name, String market, double price, double dataMb, int minutes, int sms, boolean roaming) {
        Plan p = new Plan();
        p.id = id;
        p.name = name;
        p.market = market;
        p.price = price;
        p.dataMb = dataMb;
        p.minutes = minutes;
        p.sms = sms;
        p.roaming = roaming;
        plans.put(id, p);
    }

    private Pack pack(String id, String name, String category, double price, double dataMb, int minutes, int days, String country) {
        Pack p = new Pack();
        p.id = id;
        p.name = name;
        p.category = category;
        p.price = price;
        p.dataMb = dataMb;
        p.minutes = minutes;
        p.days = days;
        p.country = country;
        packs.put(id, p);
        return p;
    }

    private Customer customer(String id, String dni, String first, String last, String email, String password, String birth, String gender) {
        Customer c = new Customer();
        c.id = id;
        c.documentNumber = dni;
        c.firstName = first;
        c.lastName = last;
        c.email = email;
        c.password = password;
        c.birthDate = birth;
        c.gender = gender;
        customers.put(id, c);
        return c;
    }

    private Line line(Customer c, String number, String market, String planId, double credit) {
        Line l = new Line();
        l.number = number;
        l.serviceId = "S" + number;
        l.accountId = "A" + c.id.substring(1) + c.lines.size();
        l.customerId = c.id;
        l.market = market;
        l.planId = planId;
        l.credit = credit;
        Plan p = plans.get(planId);
        l.dataTotalMb = p.dataMb;
        l.voiceTotalMin = p.minutes;
        l.smsTotal = p.sms;
        l.cycleEnd = today.withDayOfMonth(1).plusMonths(1).minusDays(1).toString();
        c.lines.add(number);
        lines.put(number, l);
        usage(l, "DATA", "Navegación", 850, 0, 1);
        usage(l, "VOICE", "Llamada a 1144440000", 5, 0, 2);
        usage(l, "SMS", "SMS a 1133330000", 1, 0, 3);
        return l;
    }

    private void usage(Line l, String kind, String detail, double amount, double cost, int daysAgo) {
        Usage u = new Usage();
        u.id = nextId("U");
        u.kind = kind;
        u.detail = detail;
        u.amount = amount;
        u.cost = cost;
        u.date = today.minusDays(daysAgo).toString();
        l.usages.add(u);
    }

    private void bills(Line l, double amount, int months) {
        for (int i = 0; i < months; i++) {
            // the newest bill, issued ten days ago, is due in four; the older ones are paid
            LocalDate issue = today.minusDays(10).minusMonths(i);
            Bill b = new Bill();
            b.id = "F" + l.number.substring(6) + issue.getYear() + String.format("%02d", issue.getMonthValue());
            b.period = issue.getYear() + "-" + String.format("%02d", issue.getMonthValue());
            b.issueDate = issue.toString();
            b.dueDate = issue.plusDays(14).toString();
            b.amount = amount;
            boolean due = issue.plusDays(14).isAfter(today);
            b.status = due ? "UNPAID" : "PAID";
            if (!due) b.paidDate = issue.plusDays(10).toString();
            l.bills.add(b);
        }
    }

    private Sim sim(String iccid, boolean esim) {
        Sim s = new Sim();
        s.iccid = iccid;
        s.esim = esim;
        s.puk = iccid.substring(iccid.length() - 8);
        return s;
    }

    private Card card(Customer c, String number, String brand, String holder, String expiry) {
        Card k = new Card();
        k.id = nextId("K");
        k.number = number;
        k.brand = brand;
        k.holder = holder;
        k.expiry = expiry;
        c.cards.add(k);
        return k;
    }

    private Modem modem(String model, String serial, String ssid, String password) {
        Modem m = new Modem();
        m.model = model;
        m.serial = serial;
        m.mac = "F4:6B:EF:" + serial.substring(serial.length() - 6, serial.length() - 4) + ":" + serial.substring(serial.length() - 4, serial.length() - 2) + ":" + serial.substring(serial.length() - 2);
        m.ssid24 = ssid;
        m.ssid5 = ssid + "-5G";
        m.password = password;
        Map<String, Object> d1 = new LinkedHashMap<>();
        d1.put("name", "Notebook");
        d1.put("mac", "3C:22:FB:10:20:30");
        d1.put("band", "5G");
        d1.put("type_id", "1");
        m.devices.add(d1);
        Map<String, Object> d2 = new LinkedHashMap<>();
        d2.put("name", "Smart TV");
        d2.put("mac", "A4:50:46:11:22:33");
        d2.put("band", "2.4G");
        d2.put("type_id", "3");
        m.devices.add(d2);
        return m;
    }

    public ActivePack activePack(Line l, Pack p, double usedMb) {
        ActivePack a = new ActivePack();
        a.id = nextId("AP");
        a.packId = p.id;
        a.roaming = "roaming".equals(p.category);
        a.name = p.name;
        a.dataMb = p.dataMb;
        a.usedMb = usedMb;
        a.expiry = today.plusDays(p.days).toString();
        a.bought = today.toString();
        a.price = p.price;
        l.packs.add(a);
        return a;
    }

    public Recharge recharge(Line l, double amount, String method, int daysAgo) {
        Recharge r = new Recharge();
        r.id = nextId("R");
        r.amount = amount;
        r.method = method;
        r.status = "APPROVED";
        r.date = today.minusDays(daysAgo).toString();
        l.recharges.add(0, r);
        return r;
    }

    Reward reward(int id, String title, String partner, String description, String type, String... markets) {
        Reward r = new Reward();
        r.id = id;
        r.title = title;
        r.partner = partner;
        r.description = description;
        r.legal = "Válido hasta agotar stock. Un código por línea.";
        r.type = type;
        r.markets.addAll(java.util.Arrays.asList(markets));
        rewards.put(id, r);
        return r;
    }

    public Notification notification(Customer c, String title, String body, String category) {
        Notification n = new Notification();
        n.id = nextId("N");
        n.title = title;
        n.body = body;
        n.category = category;
        n.date = today.toString();
        c.notifications.add(0, n);
        return n;
    }
}
